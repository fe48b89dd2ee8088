package app.event

import de.Action
import vc.EvaluationSummary

/**
 * An Action carrying the EvaluationSummary of a learning exercise.
 */
class LearningExerciseEvent(val learningExercise: EvaluationSummary) : Action
