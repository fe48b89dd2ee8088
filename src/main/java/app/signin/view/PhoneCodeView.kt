/*
 * Screen contract for phone-code sign-in: profile, code sent and loading.
 */
package app.signin.view

import app.listener.ErrorMessageView
import app.model.ProfileModel

interface PhoneCodeView : ErrorMessageView {
    fun showProfile(profile: ProfileModel?)
    fun showCodeSent()
    fun setLoading(loading: Boolean)
}
