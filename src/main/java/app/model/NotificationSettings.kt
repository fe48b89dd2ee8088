/*
 * Push, text message and email notification flags, which Gson reads from snake_case JSON keys.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class NotificationSettings(@SerializedName("push_notifications") val pushNotifications: Boolean, @SerializedName("text_messages") val textMessages: Boolean, @SerializedName("email_notifications") val emails: Boolean)
