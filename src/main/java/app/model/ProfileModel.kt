/*
 * Profile data as received from JSON; every field has a default, so Kotlin can build it with no
 * arguments.
 */
package app.model

import com.google.gson.annotations.SerializedName
import app.util.EMPTY

data class ProfileModel(
    @SerializedName("uuid") val uuid: String = EMPTY,
    @SerializedName("phone_number") val phoneNumber: String? = null,
    @SerializedName("fullname") val profileName: String? = EMPTY,
    @SerializedName("email") val profileEmail: String? = EMPTY,
    @SerializedName("notification_settings") val notificationSettings: NotificationSettings? = null,
    @SerializedName("zip_code") val zipCode: String? = EMPTY,
    @SerializedName("access") val access: AccessModel? = null
) {

    /**
     * True only when uuid has zero length; unlike the blank checks in isCompleted, whitespace does
     * not count as empty.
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
