package app.outcomes

import com.onesignal.u2_2

import org.json.JSONObject

interface OutcomeRequest {

    /**
     * Each implementation passes jsonObject and responseHandler straight to the client and differs
     * only by path.
     */
    fun send(
        jsonObject: JSONObject,
        responseHandler: u2_2
    )

}
