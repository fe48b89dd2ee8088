package account

import android.util.Base64
import app.auth.SessionModel
import app.util.JWTUserData
import auth.state.FacebookErrorCleared
import auth.state.SmsTokenCleared
import auth.state.SmsSentCleared
import auth.state.Failed
import auth.state.CodeVerificationStarted
import auth.state.SmsCodeSent
import auth.state.FacebookLoginStarted
import auth.state.FacebookLoginFailed
import auth.state.FacebookLoginCancelled
import auth.state.ProfileCompleted
import auth.state.PhoneSessionStarted
import auth.state.SessionRestored
import auth.state.FacebookSessionStarted
import auth.state.SignInOptions
import auth.state.StatusCode
import auth.state.SmsCodeRequested
import auth.state.VerificationCodeReceived
import com.google.gson.Gson
import com.google.gson.JsonParseException
import errors.ApiMessageError
import tw.geothings.rekotlin.Action

/**
 * The auth reducer and the checks the screens make on its state. The account's claims come from
 * the access token, a JWT whose payload holds paid_access and registration (true until the
 * profile of a new account is completed).
 */
object AccountStateChecker {

    /**
     * The code an API message error (666) leaves on a sign-in request.
     */
    private const val MESSAGE_ERROR = 666

    private val gson = Gson()

    fun accountOf(accessToken: String): JWTUserData? {
        val parts = accessToken.split(".")
        if (parts.size < 2) return null
        return try {
            val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
            gson.fromJson(payload, JWTUserData::class.java)
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: JsonParseException) {
            null
        }
    }

    fun statusOf(state: AccountState): AccountStatus = when {
        !isLoggedIn(state) -> AccountStatus.SIGNED_OUT
        !isProfileCompleted(state) -> AccountStatus.REGISTERING
        !isValid(state.account) -> AccountStatus.CODE_REQUIRED
        else -> AccountStatus.COMPLETE
    }

    // Sign-in progress, read by the phone and passcode presenters.

    fun hasError(state: AccountState): Boolean = state.errorCode != AccountState.NO_ERROR

    fun isLoading(state: AccountState): Boolean = state.phoneLoading == true || state.verifying

    fun isSmsSent(state: AccountState): Boolean = state.smsSent

    fun isSuccess(state: AccountState): Boolean = state.verified

    // Session.

    fun hasSession(state: AccountState): Boolean = state.sessionModel.accessToken.isNotEmpty()

    fun isLoggedIn(state: AccountState): Boolean = state.authenticated && hasSession(state)

    fun isSignedIn(state: AccountState): Boolean = isLoggedIn(state)

    fun isSessionComplete(state: AccountState): Boolean = isLoggedIn(state)

    fun needsLogin(state: AccountState): Boolean = !isLoggedIn(state)

    fun requiresLogout(state: AccountState): Boolean = state.isSignedOut

    /**
     * True once the session has ended (sign-out or a refused token refresh) until AppStateReset resets
     * the state.
     */
    fun isSessionEnded(state: AccountState): Boolean = state.isSignedOut

    // Account.

    fun needsProfileCompletion(state: AccountState): Boolean = isLoggedIn(state)

    fun isProfileCompleted(state: AccountState): Boolean = state.profileCompleted || isAccountComplete(state.account)

    fun isAccountComplete(account: JWTUserData?): Boolean = account != null && !account.registration

    /**
     * True when the account has paid access (a school code was accepted).
     */
    fun isValid(account: JWTUserData?): Boolean = account?.paid_access == true

    fun isCodeRequired(state: AccountState): Boolean =
        isLoggedIn(state) && isProfileCompleted(state) && !isValid(state.account)

    fun isComplete(status: AccountStatus): Boolean = status == AccountStatus.COMPLETE

    fun isBlank(value: String?): Boolean = value.isNullOrBlank()

    /**
     * An existing account, as opposed to one registered with this sign-in.
     */
    fun isAccountActive(session: SessionModel): Boolean = isAccountComplete(accountOf(session.accessToken))

    fun isSessionValid(session: SessionModel): Boolean = isAccountActive(session)

    fun isAccountBlocked(session: SessionModel): Boolean = accountOf(session.accessToken)?.paid_access == false

    fun reduce(action: Action, state: AccountState?): AccountState {
        val currentState = state ?: AccountState()
        return when (action) {
            // Facebook sign-in
            is FacebookLoginStarted -> currentState.copy(facebookLoading = true, facebookFailed = false, facebookError = null)
            is FacebookLoginCancelled -> currentState.copy(facebookLoading = false)
            is FacebookLoginFailed -> currentState.copy(facebookLoading = false, facebookFailed = true, facebookError = action.reason)
            is FacebookErrorCleared -> currentState.copy(facebookFailed = false, facebookError = null)
            is FacebookSessionStarted -> signIn(currentState, action.session, true).copy(facebookLoading = false)
            // Phone sign-in: the number, then the code sent by SMS
            is SmsCodeRequested -> currentState.copy(phoneLoading = true, smsSent = false, errorCode = AccountState.NO_ERROR)
            is SmsCodeSent -> currentState.copy(phoneLoading = false, smsSent = true)
            is SmsSentCleared -> currentState.copy(smsSent = false)
            is StatusCode -> currentState.copy(phoneLoading = false, verifying = false, errorCode = action.code)
            is Failed -> currentState.copy(phoneLoading = false, verifying = false, errorCode = action.code)
            is VerificationCodeReceived -> currentState.copy(smsToken = action.verificationCode)
            is SmsTokenCleared -> currentState.copy(smsToken = null)
            is CodeVerificationStarted -> currentState.copy(verifying = true, verified = false, errorCode = AccountState.NO_ERROR)
            is PhoneSessionStarted -> signIn(currentState, action.session, false).copy(verifying = false, verified = true)
            is ApiMessageError ->
                if (isLoading(currentState)) {
                    currentState.copy(phoneLoading = false, verifying = false, errorCode = MESSAGE_ERROR)
                } else {
                    currentState
                }
            // Refreshed tokens replace the session only while signed in
            is SessionRestored ->
                if (currentState.authenticated) currentState.copy(sessionModel = action.session) else currentState
            is ProfileCompleted -> currentState.copy(profileCompleted = true)
            // SignInOptions(true) ends the session; SignInOptions() is sent for a profile found complete
            is SignInOptions ->
                if (action.signOut) AccountState(isSignedOut = true) else currentState.copy(profileCompleted = true)
            else -> currentState
        }
    }

    private fun signIn(state: AccountState, session: SessionModel, isFacebook: Boolean): AccountState =
        state.copy(
            authenticated = true,
            sessionModel = session,
            useAccountTypeSelector = isFacebook,
            isSignedOut = false,
            errorCode = AccountState.NO_ERROR
        )
}
