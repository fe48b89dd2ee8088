package app.outcomes

import com.onesignal.s2_2
import com.onesignal.u2_2

import org.json.JSONObject

class OutcomeMeasureRequest(
    client: s2_2
) : BaseOutcomeRequest(client) {

    override fun send(
        jsonObject: JSONObject,
        responseHandler: u2_2
    ) {
        // This differs from OutcomeSourcesRequest only in the path; the body and handler pass
        // through as given.
        client.a(
            "outcomes/measure",
            jsonObject,
            responseHandler
        )
    }

}
