package auth

import store.ViewUtils
import app.state.AppState
import redux.Presenter
import redux.StateSource
import views.PasscodeView
import login.LoginPresenter
import org.obbenia.kidappolis.school.R
import account.AccountState
import account.AccountStateChecker
import presenter.BasePresenter

class PasscodePresenter(private val authActionsDispatcher: LoginPresenter) :
    BasePresenter<PasscodeView>(),
    Presenter<AccountState> {

    /**
     * Maps AppState to its authState; attachView registers with this selector.
     */
    object PasscodeStateSelector : (StateSource<AppState>) -> StateSource<AccountState> {
        override fun invoke(source: StateSource<AppState>): StateSource<AccountState> {
            return source.select(PasscodeStateExtractor)
        }

        object PasscodeStateExtractor : (AppState) -> AccountState {
            override fun invoke(state: AppState): AccountState = state.authState
        }
    }

    var pendingCode: String? = null

    override fun attachView(view: PasscodeView) {
        super.attachView(view)
        // Register after super.attachView so state callbacks can reach the attached view.
        ViewUtils.getInstance().register(this, PasscodeStateSelector)
    }

    override fun detachView() {
        // Unregister before super.detachView so no state arrives after the view is gone.
        ViewUtils.getInstance().unregister(this)
        super.detachView()
    }

    fun submitVerificationCode(verificationCode: String) {
        authActionsDispatcher.loginWithToken(verificationCode)
    }

    override fun onStateChanged(state: AccountState) {
        // An error is shown only while isLoading is false; this class then sets it true and never
        // clears it.
        if (!isLoading && AccountStateChecker.hasError(state)) {
            isLoading = true
            showError(state)
        }

        // A non-null SMS token switches to the forgot-password flow and fills in the code.
        val codeOverride = state.getSmsToken()
        if (codeOverride != null) {
            authActionsDispatcher.showForgotPassword()
            view?.setVerificationCode(codeOverride)
        }

        if (AccountStateChecker.isSuccess(state)) {
            view?.onSuccess()
        }

        view?.setLoading(AccountStateChecker.isLoading(state))
    }

    private fun showError(state: AccountState) {
        // 3015: the entered verification code was rejected
        if (state.getErrorCode() == 3015) {
            view?.showErrorMessage(R.string.passcode_invalid_code_error)
        } else {
            // Any other error code falls back to the general critical error.
            view?.onChanged(R.string.general_critical_error)
        }
    }
}
