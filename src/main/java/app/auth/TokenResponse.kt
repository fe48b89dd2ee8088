package app.auth

import com.google.gson.annotations.SerializedName

/**
 * A new token pair, as the token endpoint and the sign-in calls return it.
 */
data class TokenResponse(@SerializedName("access_token") val accessToken: String,
                         @SerializedName("refresh_token") val refreshToken: String)
