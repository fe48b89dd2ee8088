/*
 * Builds Retrofit clients for the API rooted at baseUrl plus apiNameSpace, with Gson for bodies
 * and RxJava2 call adapters. The Retrofit that createRetrofit returns is meant to be passed to
 * createMainApiService. createTokenManagerService builds its own Retrofit with the same settings
 * from whatever OkHttpClient it receives, so the token service can run on a separate client.
 */
package di

import api.MainApiService
import api.TokenManagerService
import com.google.gson.Gson
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiServiceFactory(private val baseUrl: String, private val apiNameSpace: String) {

    fun createMainApiService(retrofit: Retrofit): MainApiService {
        return retrofit.create(MainApiService::class.java)
    }

    fun createRetrofit(
        okHttpClient: OkHttpClient,
        gson: Gson
    ): Retrofit {
        // Retrofit requires a base URL that ends in a slash. With apiNameSpace "v1" the result is
        // baseUrl followed by "/v1/", so a baseUrl that already ends in a slash produces a double
        // slash.
        return Retrofit.Builder()
            .baseUrl("$baseUrl/$apiNameSpace/")
            .client(okHttpClient)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    fun createTokenManagerService(
        okHttpClient: OkHttpClient,
        gson: Gson
    ): TokenManagerService {

        return Retrofit.Builder()
            .baseUrl("$baseUrl/$apiNameSpace/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
            .create(TokenManagerService::class.java)
    }
}
