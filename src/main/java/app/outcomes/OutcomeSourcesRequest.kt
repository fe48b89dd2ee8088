package app.outcomes

import com.onesignal.s2_2
import com.onesignal.u2_2

import org.json.JSONObject

class OutcomeSourcesRequest(
    client: s2_2
) : BaseOutcomeRequest(client) {

    override fun send(
        jsonObject: JSONObject,
        responseHandler: u2_2
    ) {
        // This matches OutcomeMeasureRequest except that it uses the outcomes/measure_sources
        // path.
        client.a(
            "outcomes/measure_sources",
            jsonObject,
            responseHandler
        )
    }

}
