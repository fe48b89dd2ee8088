/*
 * Gson maps the JSON keys paid_access and registration onto two booleans.
 */
package app.util

import com.google.gson.annotations.SerializedName

data class JWTUserData(
    @SerializedName("paid_access") val paid_access: Boolean,
    @SerializedName("registration") val registration: Boolean
)
