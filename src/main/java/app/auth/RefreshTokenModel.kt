/*
 * Pairs a grant type with a refresh token, serialized by Gson under the keys grant_type and
 * refresh_token.
 */
package app.auth

import com.google.gson.annotations.SerializedName

data class RefreshTokenModel(@SerializedName("grant_type")
                             val grant_type: String,

                             @SerializedName("refresh_token")
                             val refreshToken: String)
