/*
 * Posts the given JSON to outcomes/measure through the shared client, passing the response handler
 * along unchanged.
 */
package app.outcomes

import org.json.JSONObject

class OutcomeMeasureRequest(
    client: OutcomeApiClient
) : BaseOutcomeRequest(client) {

    override fun send(
        jsonObject: JSONObject,
        responseHandler: OutcomeResponseHandler
    ) {
        client.post(
            "outcomes/measure",
            jsonObject,
            responseHandler
        )
    }

}
