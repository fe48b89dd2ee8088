package api

import app.auth.RefreshTokenModel
import app.auth.TokenResponse
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Token refresh. It is built on the client without the session headers and without the
 * authenticator, so a refused refresh cannot trigger another refresh.
 */
interface TokenManagerService {

    /**
     * Synchronous form for the authenticator, which reads the body itself.
     */
    @POST("tokens")
    fun refreshAccessToken(@Body refreshTokenModel: RefreshTokenModel): Call<ResponseBody>

    @POST("tokens")
    fun refreshAccessTokenRX(@Body refreshTokenModel: RefreshTokenModel): Single<TokenResponse>
}
