/*
 * Builds and extends OkHttp clients. buildCachedClient makes a base client with 6-second connect
 * and read timeouts and a 10 MiB disk cache in the app cache directory. The other two methods
 * derive new clients from a given one by adding interceptors, and withAuthenticator also installs
 * a TokenAuthenticator. newBuilder shares the base client's connection pool, dispatcher and cache,
 * so derived clients reuse them while the given client stays unchanged.
 */
package di

import android.content.Context
import network.TokenAuthenticator
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class HttpClientFactory {
    /**
     * This value applies only to the connect and read timeouts. The write timeout keeps OkHttp's
     * default of 10 seconds.
     */
    private val timeoutSeconds = 6L
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. OkHttp evicts cached responses once the directory grows
     * past this size.
     */
    private var cacheSize: Long = 10 * 1024 * 1024 // 10 MiB

    fun buildCachedClient(context: Context): OkHttpClient {

        return OkHttpClient.Builder()
            .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
            .cache(Cache(context.cacheDir, cacheSize))
            .build()
    }

    /**
     * OkHttp calls the authenticator when a response comes back 401, so it can retry with fresh
     * credentials. Plain interceptors run in list order once per call, and network interceptors
     * run on each network request, including redirects.
     */
    fun withAuthenticator(okHttpClient: OkHttpClient, interceptors: List<@JvmSuppressWildcards Interceptor>, networkInterceptors: List<@JvmSuppressWildcards Interceptor>, authenticator: TokenAuthenticator) : OkHttpClient
    {
        val updatedClientBuilder = okHttpClient.newBuilder().apply {
            authenticator(authenticator)

            interceptors.forEach {
                addInterceptor(it)
            }

            networkInterceptors.forEach {
                addNetworkInterceptor(it)
            }
        }
        return updatedClientBuilder.build()
    }

    // Network interceptors are appended after the plain ones, as in the method above.
    fun withInterceptors(
        okHttpClient: OkHttpClient,
        interceptors: List<@JvmSuppressWildcards Interceptor>,
        networkInterceptors: List<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient {
        val updatedClientBuilder = okHttpClient.newBuilder().apply {
            interceptors.forEach {
                addInterceptor(it)
            }

            networkInterceptors.forEach {
                addNetworkInterceptor(it)
            }
        }
        return updatedClientBuilder.build()
    }
}
