/*
 * Signs users in through Facebook or a phone number and refreshes tokens against the app's API.
 * Each request runs on the IO scheduler and delivers its result on the main-thread scheduler.
 * Facebook sign-in gets a Facebook access token, exchanges it through loginWithToken and reports
 * to a LoginCallback. The phone methods take only a success lambda and send failures through
 * emitError to the global appStore.
 */
package auth.login

import api.MainApiService
import api.TokenManagerService
import app.analytics2.AnalyticsTracker
import app.auth.LoginRequestModel
import app.auth.RefreshTokenModel
import app.auth.SessionModel
import app.auth.TokenResponse
import app.auth.request.LoginWithPhoneModel
import app.auth.request.VerifySessionModel
import app.error2.ApiError
import app.error2.ApiErrorMapper
import app.util.appStore
import app.model.ProfileModel
import auth.state.Failed
import auth.state.StatusCode
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookAuthorizationException
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import errors.ApiMessageError
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import network.ApiErrorHandler
import network.TokenAuthenticator
import org.obbenia.kidappolis.ui.activity.BaseActivity
import scheduling.SchedulersProvider

class LoginService(
        private val mainApiService: MainApiService,
        private val tokenManagerService: TokenManagerService,
        private val schedulersProvider: SchedulersProvider,
        private val networkExceptionMapper: ApiErrorMapper,
        private val marketingActionDispatcher: AnalyticsTracker) {

    /**
     * Receives the outcome of a Facebook sign-in: SDK or API errors, cancellation, or the app
     * session and profile.
     */
    interface LoginCallback {
        fun onError(error: ApiError)

        fun onCancel()

        fun onSuccess(session: SessionModel, profile: ProfileModel)
    }

    // Turns known API error codes into app-wide events or navigation.
    private fun emitError(apiError: ApiError) {
        // Codes not listed end the request with a StatusCode, so callers with only a success
        // callback still stop waiting and show the general error.
        when (apiError.apiCode) {
            // 666 shows the server's error message through an ApiMessageError instead of a status
            // code.
            666 -> appStore
                    .dispatch(ApiMessageError(apiError.errorMessage))
            667 -> {
                ApiErrorHandler.onNetworkUnavailable()
                appStore.dispatch(StatusCode(apiError.apiCode))
            }

            // 2004 goes only to ApiErrorHandler.onSessionInvalid, and no StatusCode is dispatched
            // for it.
            2004 -> ApiErrorHandler.onSessionInvalid()
            3012 -> appStore.dispatch(StatusCode(apiError.apiCode))
            // 3015 dispatches Failed with the raw message rather than the mapped errorMessage.
            3015 -> appStore
                .dispatch(Failed(apiError.apiCode, apiError.rawMessage))
            // 3020 and 7007, like 3012, dispatch the same StatusCode as the default branch.
            3020, 7007 -> appStore.dispatch(StatusCode(apiError.apiCode))
            else -> appStore.dispatch(StatusCode(apiError.apiCode))
        }
    }

    /**
     * Exchanges a Facebook token for the app session; failures are mapped to ApiError and go to
     * the callback, not to emitError, so appStore sees nothing.
     */
    private fun loginWithToken(token: String, loginCallback: LoginCallback) {
        mainApiService.login(LoginRequestModel(token))
                .subscribeOn(schedulersProvider.iOScheduler)
                .observeOn(schedulersProvider.mainThreadScheduler)
                .subscribeBy({ throwable ->
                    loginCallback.onError(networkExceptionMapper.toApiError(throwable))
                }) { responseModel ->
            loginCallback.onSuccess(SessionModel(responseModel.tokens.accessToken, responseModel.tokens.refreshToken), responseModel.profile)
        }
    }

    fun loginWithFacebook(activity: BaseActivity, callbackManager: CallbackManager, loginCallback: LoginCallback) {
        // Registers a new callback on the shared LoginManager on every call; the SDK invokes it
        // only after the caller forwards the activity result to callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                // A missing result or token reports the mapper's generic error without calling the
                // API.
                if (loginResult != null && loginResult.accessToken != null) {
                    val accessToken = loginResult.accessToken.token
                    loginWithToken(accessToken, loginCallback)
                } else {
                    loginCallback.onError(networkExceptionMapper.genericError())
                }
            }

            override fun onCancel() {
                loginCallback.onCancel()
            }

            override fun onError(e: FacebookException) {
                // On an authorization error, the cached Facebook token is logged out before the
                // error is reported.
                if (e is FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut()
                    }
                }
                loginCallback.onError(networkExceptionMapper.toApiError(e))
            }
        })
        // Must come after registerCallback, so the login result has a receiver.
        LoginManager.getInstance().logInWithReadPermissions(activity,
                listOf("public_profile", "email"))
    }

    /**
     * onSuccess runs only after the API accepts the number; failures never reach the caller, only
     * analytics and emitError.
     */
    fun loginWithPhone(phoneNumber: String, onSuccess: () -> Unit) {
        mainApiService.loginWithPhone(LoginWithPhoneModel(phoneNumber))
                .subscribeOn(schedulersProvider.iOScheduler)
                .observeOn(schedulersProvider.mainThreadScheduler)
                .subscribeBy({ throwable ->
                    val apiError = networkExceptionMapper.toApiError(throwable)
                    marketingActionDispatcher.trackSigningByPhoneFailed(phoneNumber, apiError.apiCode)
                    emitError(apiError)
                }) {
            marketingActionDispatcher.trackSigningByPhoneSmsSent()
            onSuccess()
        }
    }

    /**
     * Returns the request unsubscribed, so nothing is sent until the caller subscribes.
     */
    fun refreshAccessToken(refreshToken: String?): Single<TokenResponse> {
        // A null refreshToken is sent as an empty string instead of failing locally.
        return tokenManagerService.refreshAccessTokenRX(RefreshTokenModel(TokenAuthenticator.refreshTokenGrantType, refreshToken.orEmpty()))
                .subscribeOn(schedulersProvider.iOScheduler)
                .observeOn(schedulersProvider.mainThreadScheduler)
    }

    /**
     * Errors go only to emitError, like loginWithPhone, but without analytics tracking.
     */
    fun verifyPhoneSession(sessionToken: String, onSuccess: (SessionModel, ProfileModel) -> Unit) {
        mainApiService.verifyPhoneSession(VerifySessionModel(sessionToken))
                .subscribeOn(schedulersProvider.iOScheduler)
                .observeOn(schedulersProvider.mainThreadScheduler)
                .subscribeBy({ throwable ->
                    val apiError = networkExceptionMapper.toApiError(throwable)
                    emitError(apiError)
                }) { responseModel ->
            onSuccess(SessionModel(responseModel.tokens.accessToken, responseModel.tokens.refreshToken), responseModel.profile)
        }
    }

}
