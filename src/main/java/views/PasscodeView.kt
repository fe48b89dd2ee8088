package views

import androidx.annotation.StringRes
import app.listener.ErrorMessageView

/**
 * The SMS code screen as PasscodePresenter sees it.
 */
interface PasscodeView : ErrorMessageView {
    fun showFieldError(@StringRes message: Int)
    fun setLoading(isLoading: Boolean)
    fun setVerificationCode(verificationCode: String)
    fun navigateToCompleteProfile()
}
