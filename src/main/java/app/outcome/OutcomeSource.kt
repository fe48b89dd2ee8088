/*
 * Holds an optional direct and an optional indirect OutcomeBody, with chainable setters, and turns
 * them into a JSON object.
 */
package app.outcome

import org.json.JSONException
import org.json.JSONObject

class OutcomeSource(private var direct: OutcomeBody?, private var indirect: OutcomeBody?) {

    fun getDirect(): OutcomeBody? = direct

    fun getIndirect(): OutcomeBody? = indirect

    /**
     * Returns this so that setters can be chained, for example source.setDirect(a).setIndirect(b).
     */
    fun setDirect(direct: OutcomeBody?): OutcomeSource {
        this.direct = direct
        return this
    }

    fun setIndirect(indirect: OutcomeBody?): OutcomeSource {
        this.indirect = indirect
        return this
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()

        // A null body is left out of the JSON instead of being written as null, so when both are
        // null the result is an empty object.
        direct?.let {
            json.put("direct", it.toJson())
        }
        indirect?.let {
            json.put("indirect", it.toJson())
        }

        return json
    }

    override fun toString(): String {
        return "OSOutcomeSource{directBody=$direct, indirectBody=$indirect}"
    }
}
