package app.model

import com.google.gson.annotations.SerializedName as c_2
import app.util.EMPTY

/**
 * Unlike ProfileModel, it carries no uuid, and only zipCode may be null.
 */
data class UpdateProfileModel(
    @c_2("fullname") val profileName: String = EMPTY,
    @c_2("email") val profileEmail: String = EMPTY,
    @c_2("phone_number") val phoneNumber: String = EMPTY,
    @c_2("zip_code") val zipCode: String? = EMPTY
)
