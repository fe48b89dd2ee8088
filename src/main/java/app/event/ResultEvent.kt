package app.event

import tw.geothings.rekotlin.Action
import exercises.EvaluationStart

/**
 * An Action carrying an EvaluationStart in its result field.
 */
class ResultEvent(val result: EvaluationStart) : Action
