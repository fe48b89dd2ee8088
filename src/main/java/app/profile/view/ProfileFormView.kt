/*
 * Screen contract for the profile form: a message for each field, loading, and code results.
 */
package app.profile.view

import app.listener.ErrorMessageView
import app.model.ProfileModel

interface ProfileFormView : ErrorMessageView {
    fun showCodeInvalid()
    fun showNameErrors(profile: ProfileModel?)
    fun showPhoneErrors(profile: ProfileModel?)
    fun showEmailErrors(profile: ProfileModel?)
    fun setLoading(loading: Boolean)
    fun showCodeExpired()
}
