/*
 * Contract for storing outcomes and the influence ids linked to them, sending an outcome with a
 * name and weight to an OutcomeResponseHandler, and filtering influence records by source.
 */
package app.outcome

import app.outcomes.OutcomeResponseHandler
import influence.InfluenceRecord

interface OutcomeStore {
    val outcomes: List<Outcome>
    val influenceIds: MutableSet<String>

    fun sendOutcome(name: String, weight: Int, outcome: Outcome, callback: OutcomeResponseHandler)

    fun saveOutcome(outcome: Outcome)

    fun addInfluence(outcome: Outcome)

    fun removeInfluence(outcome: Outcome)

    fun filterInfluences(source: String, influences: List<InfluenceRecord>): List<InfluenceRecord>

    fun saveInfluenceIds(ids: Set<String>)

    fun saveInfluenceId(source: String, influenceId: String)
}
