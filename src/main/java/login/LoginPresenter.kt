package login

import android.os.Handler
import app.auth.SessionModel
import app.auth.TokenResponse
import app.error2.ApiError
import app.model.ProfileModel
import app.model.UpdateProfileModel
import app.profile2.ProfileManager
import actions.StubActionTwo
import auth.login.LoginService
import auth.state.Cancelled
import auth.state.Cleared
import auth.state.Completed
import auth.state.Dismissed
import auth.state.LoggedOut
import auth.state.Locked
import auth.state.Paused
import auth.state.Rejected
import auth.state.Resumed
import auth.state.SessionEnded
import auth.state.SessionRestored
import auth.state.SessionStarted
import auth.state.SignInOptions
import auth.state.Started
import auth.state.TimedOut
import org.obbenia.kidappolis.ui.activity.BaseActivity
import profile.ProfileInteractor
import session.SessionManager
import sms.SmsCodeListener
import social.SocialCallbacks
import util.ViewUtils

/**
 * Each entry point dispatches a state action to the shared store before calling a service, or
 * instead of calling one.
 */
class LoginPresenter(
    private val loginService: LoginService,
    private val profileService: ProfileInteractor,
    private val sessionManagerService: SessionManager,
    private val profileActionDispatcher: ProfileManager,
    private val smsRetrieverClient: SmsCodeListener
) {

    fun showLogin() {
        ViewUtils.store().dispatch(
            Cancelled()
        )
    }

    fun showRegister() {
        ViewUtils.store().dispatch(
            Started()
        )
    }

    fun showForgotPassword() {
        ViewUtils.store().dispatch(
            Completed()
        )
    }

    fun showSignUp() {
        ViewUtils.store().dispatch(
            Dismissed()
        )
    }

    fun loginWithFacebook(activity: BaseActivity, callbackManager: SocialCallbacks) {
        ViewUtils.store().dispatch(
            Paused()
        )
        loginService.loginWithFacebook(activity, callbackManager, object : LoginService.LoginCallback {
            override fun onError(error: ApiError) {
                ViewUtils.store().dispatch(
                    Rejected(error.errorMessage)
                )
            }

            override fun onCancel() {
                ViewUtils.store().dispatch(
                    Resumed()
                )
            }

            override fun onSuccess(session: SessionModel, profile: ProfileModel) {
                ViewUtils.store().dispatch(
                    SessionStarted(session)
                )
                // Session tracking is delayed by four seconds after sign-in
                Handler().postDelayed(Runnable {
                    // The flag is true on this path and false on the phone-token path in
                    // loginWithToken.
                    profileService.trackSession(session, true)
                }, 4000)
                // The profile is saved and updated at once, well before the delayed tracking call.
                profileActionDispatcher.saveProfile(profile)
                profileActionDispatcher.updateProfile(profile)
            }
        })
    }

    fun requestSmsCode(phoneNumber: String) {
        ViewUtils.store().dispatch(
            TimedOut()
        )
        // The listener starts before the phone login is requested.
        smsRetrieverClient.startListening()
        // ResetAction is passed to the service as a callback and dispatches LoggedOut whenever it
        // is invoked.
        loginService.loginWithPhone(phoneNumber, ResetAction)
    }

    /**
     * A stateless singleton, so every phone request shares the same callback instance.
     */
    object ResetAction : () -> Unit {
        override fun invoke() {
            ViewUtils.store().dispatch(
                LoggedOut()
            )
        }
    }

    fun resetState() {
        ViewUtils.store().dispatch(
            SignInOptions()
        )
    }

    fun register(
        fullname: String, email: String,
        phoneNumber: String, trackSession: Boolean
    ) {
        ViewUtils.store().dispatch(StubActionTwo())
        // A lone "1" stands for the default code instead of a number
        val phone = if (phoneNumber.length == 1 && phoneNumber == "1") {
                ViewUtils.defaultCode()
        } else {
            "+${phoneNumber}"
        }
        // The default code goes in the last field whichever phone value was chosen above.
        profileService.updateProfile(UpdateProfileModel(
            fullname, email, phone, ViewUtils.defaultCode()
        ), trackSession)
    }

    fun autoLogin() {
        ViewUtils.store().dispatch(
            Cleared()
        )
        // The stored refresh token may be null and is passed on unchanged.
        val refreshToken: String? = sessionManagerService.session.refreshToken
        loginService.refreshAccessToken(refreshToken)
            .subscribe(
                { tokenResponse -> restoreSession(tokenResponse) },
                { error ->  ignoreError(error) }
            )
    }

    private fun ignoreError(error: Throwable) {}

    private fun restoreSession(tokenResponse: TokenResponse) {
        // Only the two tokens come from the response; any other session fields take SessionModel
        // defaults.
        val session = SessionModel(
            accessToken = tokenResponse.accessToken,
            refreshToken = tokenResponse.refreshToken
        )
        ViewUtils.store().dispatch(
            SessionRestored(session)
        )
    }

    fun loginWithToken(token: String) {
        ViewUtils.store().dispatch(
            Locked()
        )
        // This follows the same steps as Facebook success, but dispatches SessionEnded and tracks
        // with false.
        loginService.verifyPhoneSession(token) { session, profile ->
            ViewUtils.store().dispatch(
                SessionEnded(session)
            )
            Handler().postDelayed(Runnable {
                profileService.trackSession(session, false)
            }, 4000)
            profileActionDispatcher.saveProfile(profile)
            profileActionDispatcher.updateProfile(profile)
        }
    }

}
