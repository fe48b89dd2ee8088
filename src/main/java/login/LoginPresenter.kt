/*
 * Turns each sign-in request (Facebook, SMS code, code verification, refresh-token auto-login,
 * registration) into actions dispatched on the shared appStore, using LoginService for the network
 * side. Each flow dispatches its starting action before calling a service, and the service
 * callbacks dispatch the outcome. On a new session, the session is dispatched first, then the
 * profile is saved and updated through ProfileManager, and session tracking through
 * ProfileInteractor is posted to run later. The presenter keeps no state of its own; every result
 * lives in the store.
 */
package login

import android.os.Handler
import app.auth.SessionModel
import app.auth.TokenResponse
import app.error2.ApiError
import app.model.ProfileModel
import app.model.UpdateProfileModel
import app.profile2.ProfileManager
import actions.RegisterAction
import auth.login.LoginService
import auth.state.FacebookErrorCleared
import auth.state.AutoLoginStarted
import auth.state.SmsTokenCleared
import auth.state.SmsSentCleared
import auth.state.SmsCodeSent
import auth.state.CodeVerificationStarted
import auth.state.FacebookLoginStarted
import auth.state.FacebookLoginFailed
import auth.state.FacebookLoginCancelled
import auth.state.PhoneSessionStarted
import auth.state.SessionRestored
import auth.state.FacebookSessionStarted
import auth.state.SignInOptions
import auth.state.AppStateReset
import auth.state.SmsCodeRequested
import org.obbenia.kidappolis.ui.activity.BaseActivity
import profile.ProfileInteractor
import session.SessionManager
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.facebook.CallbackManager
import app.util.EMPTY
import app.util.appStore

/**
 * sessionManagerService is only read, in autoLogin, for the stored refresh token.
 */
class LoginPresenter(
    private val loginService: LoginService,
    private val profileService: ProfileInteractor,
    private val sessionManagerService: SessionManager,
    private val profileActionDispatcher: ProfileManager,
    private val smsRetrieverClient: SmsRetrieverClient
) {

    fun clearFacebookError() {
        appStore.dispatch(
            FacebookErrorCleared()
        )
    }

    fun resetAppState() {
        appStore.dispatch(
            AppStateReset()
        )
    }

    fun clearSmsToken() {
        appStore.dispatch(
            SmsTokenCleared()
        )
    }

    fun clearSmsSent() {
        appStore.dispatch(
            SmsSentCleared()
        )
    }

    fun loginWithFacebook(activity: BaseActivity, callbackManager: CallbackManager) {
        appStore.dispatch(
            FacebookLoginStarted()
        )
        loginService.loginWithFacebook(activity, callbackManager, object : LoginService.LoginCallback {
            // Only the error's message reaches the store, not the ApiError itself.
            override fun onError(error: ApiError) {
                appStore.dispatch(
                    FacebookLoginFailed(error.errorMessage)
                )
            }

            override fun onCancel() {
                appStore.dispatch(
                    FacebookLoginCancelled()
                )
            }

            // Handler() binds to the looper of the thread running this callback, so the delayed
            // track call runs on that same thread; true here marks the Facebook path, where
            // loginWithToken passes false.
            override fun onSuccess(session: SessionModel, profile: ProfileModel) {
                appStore.dispatch(
                    FacebookSessionStarted(session)
                )
                // Session tracking is delayed by four seconds after sign-in
                Handler().postDelayed(Runnable {
                    profileService.trackSession(session, true)
                }, 4000)
                // The same profile is saved first and then updated.
                profileActionDispatcher.saveProfile(profile)
                profileActionDispatcher.updateProfile(profile)
            }
        })
    }

    fun requestSmsCode(phoneNumber: String) {
        appStore.dispatch(
            SmsCodeRequested()
        )
        // The retriever is started before the service is asked to send the code, so it is already
        // listening when the message arrives.
        smsRetrieverClient.startSmsRetriever()
        // SmsCodeSentCallback is passed to the service as a callback and dispatches SmsCodeSent whenever it
        // is invoked.
        loginService.loginWithPhone(phoneNumber, SmsCodeSentCallback)
    }

    /**
     * Being an object, it keeps no per-request data, so the SmsCodeSent it dispatches carries no
     * phone number and the same instance serves every request.
     */
    object SmsCodeSentCallback : () -> Unit {
        override fun invoke() {
            appStore.dispatch(
                SmsCodeSent()
            )
        }
    }

    fun markProfileCompleted() {
        appStore.dispatch(
            SignInOptions()
        )
    }

    /**
     * Any other input gets a leading plus, e.g. "15551234" becomes "+15551234"; the fourth field
     * of UpdateProfileModel is always sent as EMPTY.
     */
    fun register(
        fullname: String, email: String,
        phoneNumber: String, trackSession: Boolean
    ) {
        appStore.dispatch(RegisterAction())
        // A lone "1" stands for the default code instead of a number
        val phone = if (phoneNumber.length == 1 && phoneNumber == "1") {
                EMPTY
        } else {
            "+${phoneNumber}"
        }
        profileService.updateProfile(UpdateProfileModel(
            fullname, email, phone, EMPTY
        ), trackSession)
    }

    fun autoLogin() {
        appStore.dispatch(
            AutoLoginStarted()
        )
        // This is the token SessionManager loaded from preferences or last saved; it may be null
        // and is passed on as is.
        val refreshToken: String? = sessionManagerService.session.refreshToken
        loginService.refreshAccessToken(refreshToken)
            .subscribe(
                { tokenResponse -> restoreSession(tokenResponse) },
                { error ->  ignoreError(error) }
            )
    }

    /**
     * On failure nothing is dispatched, so the store keeps whatever AutoLoginStarted left it in.
     */
    private fun ignoreError(error: Throwable) {}

    private fun restoreSession(tokenResponse: TokenResponse) {
        // Only the two tokens from the response are set; any other SessionModel fields keep their
        // defaults.
        val session = SessionModel(
            accessToken = tokenResponse.accessToken,
            refreshToken = tokenResponse.refreshToken
        )
        appStore.dispatch(
            SessionRestored(session)
        )
    }

    fun loginWithToken(token: String) {
        appStore.dispatch(
            CodeVerificationStarted()
        )
        // This follows the same steps as Facebook success, but dispatches PhoneSessionStarted and tracks
        // with false.
        loginService.verifyPhoneSession(token) { session, profile ->
            appStore.dispatch(
                PhoneSessionStarted(session)
            )
            Handler().postDelayed(Runnable {
                profileService.trackSession(session, false)
            }, 4000)
            profileActionDispatcher.saveProfile(profile)
            profileActionDispatcher.updateProfile(profile)
        }
    }

}
