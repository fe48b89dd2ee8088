/*
 * Turns a 403 into a 401 when AccountStateChecker reports the session's account as blocked. Every
 * other response passes through unchanged.
 */
package network

import account.AccountStateChecker
import okhttp3.Interceptor
import okhttp3.Response
import session.SessionManager

class UnauthorizedInterceptor(private val sessionManager: SessionManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (403 == response.code() && AccountStateChecker.isAccountBlocked(sessionManager.session)) {
            return response.newBuilder().code(401).build()
        }

        return response
    }
}
