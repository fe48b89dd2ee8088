/*
 * Runs the verification-code screen by listening to the store's account state while a view is
 * attached and sending submitted codes through the login dispatcher. The subscription starts in
 * attachView and ends in detachView, before the base class detaches the view. Each state change
 * can do four things: show at most one error, put a delivered SMS token into the code field, move
 * to profile completion on success, and update the loading indicator.
 */
package auth

import app.util.appStore
import app.state.AppState
import tw.geothings.rekotlin.StoreSubscriber
import tw.geothings.rekotlin.Subscription
import views.PasscodeView
import login.LoginPresenter
import org.obbenia.kidappolis.school.R
import account.AccountState
import account.AccountStateChecker
import app.base.BasePresenter

class PasscodePresenter(private val authActionsDispatcher: LoginPresenter) :
    BasePresenter<PasscodeView>(),
    StoreSubscriber<AccountState> {

    object PasscodeStateSelector : (Subscription<AppState>) -> Subscription<AccountState> {
        override fun invoke(source: Subscription<AppState>): Subscription<AccountState> {
            // skipRepeats drops a selected AccountState equal to the previous one, so newState
            // runs only when the account state changes.
            return source.select(PasscodeStateExtractor).skipRepeats()
        }

        object PasscodeStateExtractor : (AppState) -> AccountState {
            override fun invoke(state: AppState): AccountState = state.authState
        }
    }

    var pendingCode: String? = null

    override fun attachView(view: PasscodeView) {
        super.attachView(view)
        appStore.subscribe(this, PasscodeStateSelector)
    }

    override fun detachView() {
        appStore.unsubscribe(this)
        super.detachView()
    }

    fun submitVerificationCode(verificationCode: String) {
        // The flag is reset before dispatching so that a failure of this new attempt can show its
        // own error.
        clearErrorShown()
        authActionsDispatcher.loginWithToken(verificationCode)
    }

    override fun newState(state: AccountState) {
        // One error is shown, then none until the next code is submitted.
        if (!isErrorShown() && AccountStateChecker.hasError(state)) {
            setErrorShown(true)
            showError(state)
        }

        // A non-null SMS token is cleared from the state and fills in the code.
        val codeOverride = state.smsToken
        if (codeOverride != null) {
            authActionsDispatcher.clearSmsToken()
            view?.setVerificationCode(codeOverride)
        }

        if (AccountStateChecker.isSuccess(state)) {
            view?.navigateToCompleteProfile()
        }

        // This runs on every delivered state, so the loading indicator always matches the latest
        // state.
        view?.setLoading(AccountStateChecker.isLoading(state))
    }

    private fun showError(state: AccountState) {
        // 3015: the entered verification code was rejected
        if (state.errorCode == 3015) {
            view?.showFieldError(R.string.passcode_invalid_code_error)
        } else {
            view?.showErrorMessage(R.string.general_critical_error)
        }
    }
}
