package app.signin.view

import app.listener.CountListener
import app.model.ProfileModel

interface PhoneCodeView : CountListener {
    /**
     * profile may be null; implementations must handle an absent profile.
     */
    fun showProfile(profile: ProfileModel?)
    fun showCodeSent()
    fun setLoading(b: Boolean)
}
