/*
 * Provides OkHttp interceptors and groups them into lists: a header interceptor built from the
 * context and session manager, and an HTTP logging interceptor that writes through Log.i.
 * provideInterceptorChain places the header interceptor before UnauthorizedInterceptor. When the
 * two are added in that order, the second one sees requests that already carry the headers.
 */
package di

import android.content.Context
import android.util.Log
import network.HeaderInterceptor
import network.UnauthorizedInterceptor
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor
import session.SessionManager

class InterceptorModule {

    fun provideHeadersInterceptor(context: Context, sessionManager: SessionManager): HeaderInterceptor {
        return HeaderInterceptor(context, sessionManager)
    }

    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        val logginInterceptor = HttpLoggingInterceptor(HttpLogger())
        // At Level.NONE the interceptor logs nothing, so HttpLogger receives no messages until the
        // level is raised.
        logginInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return logginInterceptor
    }

    /**
     * The returned list is mutable, so callers can append further interceptors to it.
     */
    fun provideLoggingInterceptors(httpLoggingInterceptor: HttpLoggingInterceptor, premiumAccessVerificatorInterceptor: UnauthorizedInterceptor): MutableList<Interceptor> {
        return mutableListOf(httpLoggingInterceptor)
    }

    fun provideInterceptorChain(headersInterceptor: HeaderInterceptor, premiumAccessVerificatorInterceptor: UnauthorizedInterceptor): List<Interceptor> {
        return listOf(headersInterceptor, premiumAccessVerificatorInterceptor)
    }

    class HttpLogger : HttpLoggingInterceptor.Logger {

        override fun log(message: String) {
            // Each message goes to logcat at info level under the NETWORK_LOG tag.
            Log.i("NETWORK_LOG", message)
        }
    }
}
