package notifications

import com.google.gson.annotations.SerializedName

/**
 * Request body of the notification switches; the keys are the ones the profile returns them under.
 */
data class NotificationsSettingsModel(@SerializedName("push_notifications") val pushEnabled: Boolean,
                                      @SerializedName("text_messages") val textEnabled: Boolean,
                                      @SerializedName("email_notifications") val emailEnabled: Boolean)
