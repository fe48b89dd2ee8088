package app.outcomes

import org.json.JSONObject

/**
 * Sends outcome requests to the push service's API. [url] is relative to the API base.
 */
interface OutcomeApiClient {

    fun post(url: String, jsonBody: JSONObject, responseHandler: OutcomeResponseHandler)

}
