package influence

/**
 * The ids of the notifications or in-app messages of one [channel] that influenced an outcome.
 */
data class InfluenceRecord(val channel: OutcomeChannel, val ids: List<String>)
