package app.outcome

import org.json.JSONException
import org.json.JSONObject

/**
 * One outcome event: its name, what influenced it, an optional weight and when it happened.
 * A weight or timestamp of 0 is left out of the JSON.
 */
class Outcome(
    val name: String,
    val source: OutcomeSource?,
    val weight: Float = 0f,
    val timestamp: Long = 0L
) {

    /**
     * Without a source, or with neither body set, nothing influenced the outcome.
     */
    fun isUnattributed(): Boolean =
        source == null || (source.getDirect() == null && source.getIndirect() == null)

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject().put("id", name)
        source?.let { json.put("sources", it.toJson()) }
        if (weight > 0) json.put("weight", weight.toDouble())
        if (timestamp > 0) json.put("timestamp", timestamp)
        return json
    }
}
