/*
 * A rekotlin Action that wraps one EvaluationSummary as its payload.
 */
package app.event

import tw.geothings.rekotlin.Action
import exercises.EvaluationSummary

class LearningExerciseEvent(val learningExercise: EvaluationSummary) : Action
