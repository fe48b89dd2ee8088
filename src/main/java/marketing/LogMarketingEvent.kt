/*
 * This action carries an event name and optional JSON properties, which default to null.
 */
package marketing

import tw.geothings.rekotlin.Action
import org.json.JSONObject

data class LogMarketingEvent(
    val actionName: String,
    val actionProps: JSONObject? = null
) : Action
