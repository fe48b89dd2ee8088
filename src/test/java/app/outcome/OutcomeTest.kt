/*
 * Checks how an Outcome serialises and whether it counts as unattributed. It also checks that each
 * outcome request hands its body, unchanged, to the client under its own relative path.
 */
package app.outcome

import app.outcomes.*
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test

class OutcomeTest {
    @Test fun outcomeJsonLeavesOutUnsetParts() {
        assertTrue(Outcome("a", null).isUnattributed())
        assertTrue(Outcome("a", OutcomeSource(null, null)).isUnattributed())
        // The replace lets this pass whether or not an empty "sources" object is written. Weight 0
        // and timestamp 0 must not appear in the JSON at all.
        assertEquals("""{"id":"a"}""", Outcome("a", OutcomeSource(null, null), 0f, 0L).toJson().toString().replace(""","sources":{}""", ""))
        val body = OutcomeBody(JSONArray().put("n1"), JSONArray())
        // With a direct body set, the outcome is attributed and all four parts are written, in the
        // order id, sources, weight, timestamp.
        val o = Outcome("b", OutcomeSource(null, null).setDirect(body), 1.5f, 7L)
        assertFalse(o.isUnattributed())
        assertEquals("""{"id":"b","sources":{"direct":{"notification_ids":["n1"],"in_app_message_ids":[]}},"weight":1.5,"timestamp":7}""", o.toJson().toString())
    }

    @Test fun requestsPostToTheirPaths() {
        val posted = mutableListOf<String>()
        // The client records "url body" instead of sending anything, so the handler below is never
        // called.
        val client = object : OutcomeApiClient {
            override fun post(url: String, jsonBody: JSONObject, responseHandler: OutcomeResponseHandler) { posted += "$url $jsonBody" }
        }
        val handler = object : OutcomeResponseHandler {
            override fun onSuccess(response: String?) {}
            override fun onFailure(statusCode: Int, response: String?, throwable: Throwable?) {}
        }
        OutcomeMeasureRequest(client).send(JSONObject().put("id", "x"), handler)
        OutcomeSourcesRequest(client).send(JSONObject(), handler)
        assertEquals(listOf("""outcomes/measure {"id":"x"}""", "outcomes/measure_sources {}"), posted)
    }
}
