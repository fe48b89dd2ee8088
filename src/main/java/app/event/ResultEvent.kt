package app.event

import de.Action
import vc.EvaluationStart

/**
 * An Action carrying an EvaluationStart in its result field.
 */
class ResultEvent(val result: EvaluationStart) : Action
