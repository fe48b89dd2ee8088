/*
 * This OkHttp Authenticator answers a 401 by refreshing the tokens once and retrying the request
 * with the new access token. authenticate skips requests already retried, users who are not logged
 * in and the tokens endpoint itself. It then hands the work to refreshToken inside a lock shared
 * by all instances. refreshToken calls the refresh endpoint synchronously and saves the new
 * SessionModel. It also posts SessionRestored through the store, or signs the user out when the
 * server refuses the refresh.
 */
package network

import android.util.Log
import api.TokenManagerService
import app.auth.RefreshTokenModel
import app.auth.SessionModel
import app.auth.TokenResponse
import app.util.appStore
import auth.state.SessionRestored
import io.reactivex.Single
import com.google.gson.Gson
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Authenticator
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import scheduling.SchedulersProvider
import session.SessionManager
import ui.callbacks.RxUtils

class TokenAuthenticator(

        private val sessionManager: SessionManager,

        private val tokenManagerService: TokenManagerService,

        private val schedulersProvider: SchedulersProvider

) : Authenticator {

    private val UNPROCESSABLE_STATUS = 422

    /**
     * Returning null tells OkHttp to give up and pass the 401 to the caller.
     */
    override fun authenticate(route: Route?, response: Response): Request? {
        val tag = response.request().tag()

        // A retried request is tagged TOKEN_REFRESHED_TAG, so a second 401 on it is not retried
        // again. This stops an endless refresh loop.
        return if (tag != TOKEN_REFRESHED_TAG && sessionManager.isLoggedIn) {
            if (isTokenPath(response.request().url())) return null

            val sessionBeforeRefresh = sessionManager.session
            val sessionRefreshed = synchronized(isRefreshing) {
                // A 401 that waited here while another one refreshed the tokens only needs the new
                // access token; one that waited while a refresh was refused gives up.
                sessionManager.session != sessionBeforeRefresh || (sessionManager.isLoggedIn && refreshToken())
            }
            // Without new tokens a retry would only repeat the 401, so the caller gets this one.
            if (!sessionRefreshed) return null

            // The retry is a copy of the failed request with only its Authorization header
            // replaced.
            response.request().newBuilder()
                    .tag(TOKEN_REFRESHED_TAG)
                    .removeHeader("Authorization")
                    .addHeader("Authorization", sessionManager.session.accessToken)
                    .build()
        } else {
            null
        }
    }


    /**
     * This matches "tokens" anywhere in the encoded path, so "/v1/tokens/refresh" counts as a
     * token path.
     */
    private fun isTokenPath(url: HttpUrl): Boolean {
        return url.encodedPath().indexOf(TOKENS_PATH) > -1
    }

    private fun refreshToken(): Boolean {
        isRefreshing.set(true)

        return try {
            var refreshed = true

            val currentSession = sessionManager.session
            // execute blocks the calling OkHttp thread until the refresh answers. This is why 401s
            // that arrive meanwhile wait on the lock.
            val response = tokenManagerService.refreshAccessToken(RefreshTokenModel(REFRESH_TOKEN_GRANT_TYPE, currentSession.refreshToken)).execute()

            if (response.isSuccessful) {
                val responseValue = response.body()
                var newSession: TokenResponse? = null

                if (responseValue != null) {
                    try {
                        // The body can be read only once, so it is read here and closed in the
                        // finally block. A read failure leaves newSession null.
                        val jsonString = responseValue.string()
                        newSession = Gson().fromJson(jsonString, TokenResponse::class.java)

                    } catch (e: IOException) {
                        Log.d(TAG, Log.getStackTraceString(e))
                    } finally {
                        responseValue.close()
                    }
                }

                // An empty new access token, or an empty refresh token in the old session, counts
                // as a failed refresh.
                if (newSession == null || newSession.accessToken.isEmpty() || currentSession.refreshToken.isEmpty()) {
                    refreshed = false
                } else {
                    val tokenModel = SessionModel(newSession.accessToken, newSession.refreshToken)
                    sessionManager.saveSession(tokenModel)
                    val single: Single<SessionModel> = Single.just(tokenModel)
                            .subscribeOn(schedulersProvider.iOScheduler)
                            .observeOn(schedulersProvider.mainThreadScheduler)

                    // Posted on the main thread with the new session, so the store holds the tokens
                    // saved above.
                    RxUtils.subscribeOnSuccess(single, onSuccess = { appStore.dispatch(SessionRestored(it)) })

                }

            } else if (response.code() == 401 || response.code() == UNPROCESSABLE_STATUS) {
                // A 401 or 422 from the refresh endpoint signs the user out and still returns
                // true, so authenticate goes on to build a retry.
                sessionManager.signOut()

                return true
            } else {
                refreshed = false
            }

            response.body()?.close()

            return refreshed
        } finally {
            // The flag is cleared even when the call throws, so it never stays set after a
            // failure.
            isRefreshing.set(false)
        }
    }

    companion object {

        private val TAG = "TOKEN_AUTHENTICATOR"
        private val TOKENS_PATH = "tokens"
        private val REFRESH_TOKEN_GRANT_TYPE = "refresh_token"
        private val TOKEN_REFRESHED_TAG = "tag_token_refreshed"
        /**
         * Because it lives in the companion object, this one object is the lock for every
         * TokenAuthenticator.
         */
        private val isRefreshing = AtomicBoolean(false)

        val refreshTokenGrantType: String
            get() = REFRESH_TOKEN_GRANT_TYPE
    }

}
