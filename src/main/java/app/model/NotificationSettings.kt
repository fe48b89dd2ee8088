package app.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Annotated names differ from property names, for example emails carries "email_notifications".
 */
data class NotificationSettings(@c_2("push_notifications") val pushNotifications: Boolean, @c_2("text_messages") val textMessages: Boolean, @c_2("email_notifications") val emails: Boolean)
