package app.profile.view

import app.listener.CountListener
import app.model.ProfileModel

interface ProfileFormView : CountListener {
    fun showCodeInvalid()
    /**
     * Receives ProfileState.profile unchanged, so it may be null.
     */
    fun showNameErrors(profile: ProfileModel?)
    fun showPhoneErrors(profile: ProfileModel?)
    fun showEmailErrors(profile: ProfileModel?)
    fun setLoading(b: Boolean)
    fun showCodeExpired()
}
