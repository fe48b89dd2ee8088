package app.model

import com.google.gson.annotations.SerializedName as c_2
import app.util.EMPTY

/**
 * Every parameter has a default, so an instance can be built with no arguments.
 */
data class ProfileModel(
    @c_2("uuid") val uuid: String = EMPTY,
    @c_2("phone_number") val phoneNumber: String? = null,
    @c_2("fullname") val profileName: String? = EMPTY,
    @c_2("email") val profileEmail: String? = EMPTY,
    @c_2("notification_settings") val notificationSettings: NotificationSettings? = null,
    @c_2("zip_code") val zipCode: String? = EMPTY,
    @c_2("access") val access: AccessModel? = null
) {

    /**
     * Checks only emptiness, so a uuid made of spaces counts as not empty.
     */
    fun isUuidEmpty(): Boolean {
        return uuid.isEmpty()
    }

    /**
     * A profile is complete once it has a name and an email.
     */
    val isCompleted: Boolean
        get() = !profileName.isNullOrBlank() && !profileEmail.isNullOrBlank()
}
