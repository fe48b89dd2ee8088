package app.auth

import app.model.ProfileModel
import com.google.gson.annotations.SerializedName

/**
 * Answer of a successful sign-in: the session's tokens and the user's profile.
 */
data class LoginResponse(@SerializedName("tokens") val tokens: TokenResponse,
                         @SerializedName("profile") val profile: ProfileModel)
