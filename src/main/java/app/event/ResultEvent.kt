package app.event

import tw.geothings.rekotlin.Action
import exercises.EvaluationResult

/**
 * An Action carrying an EvaluationResult in its result field.
 */
class ResultEvent(val result: EvaluationResult) : Action
