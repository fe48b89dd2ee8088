/*
 * Keeps the current session tokens in memory and in SessionPreferences, and mirrors the store's
 * auth state to RxJava subscribers. At construction it loads stored tokens, then subscribes to
 * appStore for just the authState slice, skipping repeated values. Each new state is pushed into a
 * BehaviorSubject and, depending on AccountStateChecker, either saves the session or clears the
 * stored tokens. Callers receive states on the main-thread scheduler through subscribe and stop
 * with unsubscribe.
 */
package session

import android.util.Log
import account.AccountState
import account.AccountStateChecker
import app.auth.SessionModel
import app.state.AppState
import app.util.appStore
import auth.state.SignInOptions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import scheduling.SchedulersProvider
import session.prefs.SessionPreferences
import session.prefs.accessToken
import session.prefs.isSessionValid
import session.prefs.previousVersionCode
import session.prefs.refreshToken
import tw.geothings.rekotlin.StoreSubscriber
import tw.geothings.rekotlin.Subscription

class SessionManager(
    private val sessionPreferences: SessionPreferences,
    private val schedulersProvider: SchedulersProvider
) : StoreSubscriber<AccountState> {


    /**
     * Replaced only by updateSession at construction and by saveSession.
     */
    var session: SessionModel = SessionModel()
        private set
    /**
     * Replays the latest state to each new subscriber; until the first newState it holds nothing,
     * so subscribers get no value.
     */
    private val stateSubject: BehaviorSubject<AccountState> = BehaviorSubject.create()
    private val disposables: CompositeDisposable = CompositeDisposable()

    object UserStateMapper : (Subscription<AppState>) -> Subscription<AccountState> {

        object UserStateExtractor : (AppState) -> AccountState {
            override fun invoke(state: AppState): AccountState {
                return state.authState
            }
        }

        // skipRepeats means newState fires only when authState differs from the previous value,
        // not on every store change.
        override fun invoke(state: Subscription<AppState>): Subscription<AccountState> {
            return state
                .select(UserStateExtractor)
                .skipRepeats()
        }
    }

    init {
        // Tokens are loaded before subscribing, so session already holds the stored values before
        // any newState call can replace them.
        updateSession()
        appStore.subscribe(this, UserStateMapper)
    }

    val isLoggedIn: Boolean
        get() = sessionPreferences.isSessionValid

    fun saveSession(session: SessionModel) {
        // Updates memory, marks the session valid, then persists both tokens.
        this.session = session
        sessionPreferences.setSessionValid(true)
        sessionPreferences.saveTokens(session.accessToken, session.refreshToken)
    }

    fun clearSession() {
        // Only the stored tokens are cleared; the in-memory session and the valid flag are left as
        // they are.
        sessionPreferences.clearTokens()
    }

    private fun updateSession() {
        session = SessionModel(
            accessToken = sessionPreferences.accessToken,
            refreshToken = sessionPreferences.refreshToken
        )
    }

    fun markUpdateRequired() {
        // 592 is above the 522 limit checked by isVersionSupported, so once this value is read
        // back that check yields false.
        sessionPreferences.setPreviousVersionCode(592)
    }

    val isVersionSupported: Boolean
        get() = sessionPreferences.previousVersionCode <= 522

    fun setLoggedIn(loggedIn: Boolean) {
        sessionPreferences.setSessionValid(loggedIn)
    }

    /**
     * Ends a session the backend no longer accepts. The auth state is reset on the main thread;
     * that change clears the stored tokens and sends the open screen to sign-in.
     */
    fun signOut() {
        setLoggedIn(false)
        schedulersProvider.mainThreadScheduler.scheduleDirect { appStore.dispatch(SignInOptions(true)) }
    }

    fun subscribe(func: (AccountState) -> Unit): Disposable {
        // Work is subscribed on the io scheduler but func always runs on the main-thread
        // scheduler.
        val disposable: Disposable = stateSubject
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainThreadScheduler)
            .subscribe(
                { state -> onStateNext(func, state) },
                { error -> onStateError(error) }
            )
        // Kept so the disposable can later be removed through unsubscribe.
        disposables.add(disposable)
        return disposable
    }

    private fun onStateNext(func: (AccountState) -> Unit, state: AccountState) {
        func.invoke(state)
    }

    /**
     * After an error the stream ends, so func receives no further states.
     */
    private fun onStateError(error: Throwable) {
        error.printStackTrace()
        Log.d("errorLog", Unit.toString())
    }

    fun unsubscribe(disposable: Disposable) {
        // CompositeDisposable.remove also disposes it, which stops delivery to func.
        disposables.remove(disposable)
    }

    override fun newState(state: AccountState) {
        // Subscribers see every state first; a signed-in state is checked before a logout state,
        // so it takes precedence if both could match.
        stateSubject.onNext(state)
        if (AccountStateChecker.isSignedIn(state)) {
            saveSession(state.session)
        } else if (AccountStateChecker.requiresLogout(state)) {
            clearSession()
        }
    }

}
