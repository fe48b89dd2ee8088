package views

import androidx.annotation.StringRes
import app.listener.ErrorMessageView

/**
 * The phone number screen as PhoneNumberPresenter sees it.
 */
interface PhoneLoginView : ErrorMessageView {
    fun clearPhoneError()
    fun showPhoneError(@StringRes message: Int)
    fun setLoading(isLoading: Boolean)
    fun navigateToPasscode()
}

typealias PhoneNumberView = PhoneLoginView
