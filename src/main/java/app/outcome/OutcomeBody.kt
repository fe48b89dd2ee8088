package app.outcome

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The notification and in-app message ids of one side (direct or indirect) of an [OutcomeSource].
 */
class OutcomeBody(
    var notificationIds: JSONArray? = JSONArray(),
    var inAppMessagesIds: JSONArray? = JSONArray()
) {

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        return JSONObject()
            .put("notification_ids", notificationIds)
            .put("in_app_message_ids", inAppMessagesIds)
    }

    override fun toString(): String {
        return "OSOutcomeSourceBody{notificationIds=$notificationIds, inAppMessagesIds=$inAppMessagesIds}"
    }
}
