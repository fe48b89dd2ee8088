/*
 * Open base that pairs an influence id with the OutcomeChannel it belongs to.
 */
package app.outcome

import influence.OutcomeChannel

open class Influence(open val influenceId: String, open val channel: OutcomeChannel)
