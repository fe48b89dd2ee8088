package views

import androidx.annotation.StringRes
import app.listener.CountListener

/**
 * The SMS code screen as PasscodePresenter sees it.
 */
interface PasscodeView : CountListener {
    fun showFieldError(@StringRes message: Int)
    fun setLoading(isLoading: Boolean)
    fun setVerificationCode(verificationCode: String)
    fun navigateToCompleteProfile()
}
