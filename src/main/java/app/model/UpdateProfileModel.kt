package app.model

import k7.c_2
import utils.ViewUtils

/**
 * Unlike ProfileModel, it carries no uuid, and only zipCode may be null.
 */
data class UpdateProfileModel(
    @c_2("fullname") val profileName: String = ViewUtils.defaultString(),
    @c_2("email") val profileEmail: String = ViewUtils.defaultString(),
    @c_2("phone_number") val phoneNumber: String = ViewUtils.defaultString(),
    @c_2("zip_code") val zipCode: String? = ViewUtils.defaultString()
)
