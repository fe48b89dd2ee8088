/*
 * Runs the phone-number screen by listening to the store's account state while a view is attached
 * and asking the login dispatcher to send an SMS code for a submitted number. The subscription
 * starts in attachView and ends in detachView, before the base class detaches the view. Each state
 * change can do three things: show at most one mapped error, go to the passcode screen when an SMS
 * has been sent and then clear that flag, and update the loading indicator.
 */
package auth

import app.util.appStore
import app.state.AppState
import tw.geothings.rekotlin.StoreSubscriber
import tw.geothings.rekotlin.Subscription
import views.PhoneNumberView
import login.LoginPresenter
import org.obbenia.kidappolis.school.R
import account.AccountState
import account.AccountStateChecker
import app.base.BasePresenter

class PhoneNumberPresenter(private val authActionsDispatcher: LoginPresenter) :
    BasePresenter<PhoneNumberView>(),
    StoreSubscriber<AccountState> {

    object PhoneStateSelector : (Subscription<AppState>) -> Subscription<AccountState> {
        override fun invoke(source: Subscription<AppState>): Subscription<AccountState> {
            return source.select(PhoneStateExtractor)
        }

        object PhoneStateExtractor : (AppState) -> AccountState {
            override fun invoke(appState: AppState): AccountState = appState.authState
        }
    }

    override fun attachView(view: PhoneNumberView) {
        super.attachView(view)
        appStore.subscribe(this, PhoneStateSelector)
    }

    override fun detachView() {
        appStore.unsubscribe(this)
        super.detachView()
    }

    fun submitPhoneNumber(phoneNumber: String) {
        clearErrorShown()
        // The old field error is removed before the new request goes out, so it cannot linger
        // beside a later result.
        view?.clearPhoneError()
        authActionsDispatcher.requestSmsCode(phoneNumber)
    }

    override fun newState(state: AccountState) {
        // One error is shown, then none until the next number is submitted.
        if (!isErrorShown() && AccountStateChecker.hasError(state)) {
            setErrorShown(true)
            showPhoneError(state)
        }

        // Checked on every state change, so the passcode switch repeats while this state persists.
        if (AccountStateChecker.isSmsSent(state)) {
            view?.navigateToPasscode()
            // The passcode screen is requested first, and only then is the dispatcher asked to
            // clear the sent flag.
            authActionsDispatcher.clearSmsSent()
        }

        view?.setLoading(AccountStateChecker.isLoading(state))
    }

    private fun showPhoneError(state: AccountState) {
        // Map API error codes to phone number error messages.
        when (state.errorCode) {
            // Codes 3012, 3020 and 7007 show their message under the phone field, and any other
            // code shows the general error message instead.
            3012 -> view?.showPhoneError(R.string.user_phone_number_missing)

            3020 -> view?.showPhoneError(R.string.edit_account_phone_unsupported_country_code)

            7007 -> view?.showPhoneError(R.string.edit_account_phone_invalid_format)

            else -> view?.showErrorMessage(R.string.general_critical_error)
        }
    }
}
