package views

import androidx.annotation.StringRes
import app.listener.CountListener

/**
 * The phone number screen as PhoneNumberPresenter sees it.
 */
interface PhoneLoginView : CountListener {
    fun clearPhoneError()
    fun showPhoneError(@StringRes message: Int)
    fun setLoading(isLoading: Boolean)
    fun navigateToPasscode()
}

typealias PhoneNumberView = PhoneLoginView
