/*
 * Update request body; Gson uses ProfileModel's JSON keys, and only zipCode may be null.
 */
package app.model

import com.google.gson.annotations.SerializedName
import app.util.EMPTY

data class UpdateProfileModel(
    @SerializedName("fullname") val profileName: String = EMPTY,
    @SerializedName("email") val profileEmail: String = EMPTY,
    @SerializedName("phone_number") val phoneNumber: String = EMPTY,
    @SerializedName("zip_code") val zipCode: String? = EMPTY
)
