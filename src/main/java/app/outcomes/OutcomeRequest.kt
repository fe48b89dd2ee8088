/*
 * Contract for sending a JSON body with a handler for the response.
 */
package app.outcomes

import org.json.JSONObject

interface OutcomeRequest {

    fun send(
        jsonObject: JSONObject,
        responseHandler: OutcomeResponseHandler
    )

}
