package app.auth.request

import com.google.gson.annotations.SerializedName

/**
 * Carries the code the user received by SMS.
 */
data class VerifySessionModel(@SerializedName("session_token") val sessionToken: String)
