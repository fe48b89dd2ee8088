/*
 * Posts the given JSON to outcomes/measure_sources through the shared client, passing the response
 * handler along unchanged.
 */
package app.outcomes

import org.json.JSONObject

class OutcomeSourcesRequest(
    client: OutcomeApiClient
) : BaseOutcomeRequest(client) {

    override fun send(
        jsonObject: JSONObject,
        responseHandler: OutcomeResponseHandler
    ) {
        client.post(
            "outcomes/measure_sources",
            jsonObject,
            responseHandler
        )
    }

}
