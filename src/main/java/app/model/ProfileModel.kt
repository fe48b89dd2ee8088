package app.model

import k7.c_2
import utils.ViewUtils

/**
 * Every parameter has a default, so an instance can be built with no arguments.
 */
data class ProfileModel(
    @c_2("uuid") val uuid: String = ViewUtils.defaultString(),
    @c_2("phone_number") val phoneNumber: String? = null,
    @c_2("fullname") val profileName: String? = ViewUtils.defaultString(),
    @c_2("email") val profileEmail: String? = ViewUtils.defaultString(),
    @c_2("notification_settings") val notificationSettings: NotificationSettings? = null,
    @c_2("zip_code") val zipCode: String? = ViewUtils.defaultString(),
    @c_2("access") val access: AccessModel? = null
) {

    /**
     * Checks only emptiness, so a uuid made of spaces counts as not empty.
     */
    fun isUuidEmpty(): Boolean {
        return uuid.isEmpty()
    }
}
