/*
 * Rebuilds every request passing through the OkHttp chain with fixed JSON, application and feature
 * headers, a hashed device identifier and the default locale's language, then adds the saved
 * access token when there is one, and sends the copy on with chain.proceed.
 */
package network

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response
import session.SessionManager
import app.util.sha256Hex

class HeaderInterceptor(private val context: Context, private val sessionManager: SessionManager) : Interceptor {

    /**
     * This is a getter, so it is worked out again for each request: the ANDROID_ID string is
     * joined with the install time in milliseconds and hashed.
     */
    private val deviceIdentifier: String
        get() {
            val firstInstallTime = context.packageManager.getPackageInfo("org.obbenia.kidappolis.school", 0).firstInstallTime

            return (Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) + firstInstallTime).sha256Hex()
        }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        val requestWithHeader = originalRequest.newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("X-Application-Name", "exampleapp_android")
                .addHeader("X-Application-Version", "592")
                .addHeader("Content-Type", "application/json")
                .addHeader("X-Device-Identifier", deviceIdentifier)
                .addHeader("X-Features", "child_with_avatar")
                .addHeader("Accept-Language", Locale.getDefault().language)


        // A request that already carries its own Authorization header keeps it. Otherwise the raw
        // access token is sent with no scheme prefix.
        if (sessionManager.session.accessToken.isNotEmpty() && TextUtils.isEmpty(originalRequest.header("Authorization"))) {
            requestWithHeader.removeHeader("Authorization")
            requestWithHeader.addHeader("Authorization", sessionManager.session.accessToken)
        }

        return chain.proceed(requestWithHeader.build())
    }

}
