package app.auth

import com.google.gson.annotations.SerializedName

/**
 * Carries the Facebook access token to exchange for a session.
 */
data class LoginRequestModel(@SerializedName("facebook_token") val token: String)
