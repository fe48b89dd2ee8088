package learning

import exercises.EvaluationResult
import exercises.EvaluationSummary

/**
 * Defaults describe no run: nothing started, no question, no result, no error. isStarted stays
 * set from the start of a run until the user leaves it.
 */
data class LearningExercisesState(
    val isStarted: Boolean = false,
    val isLoading: Boolean = false,
    val summary: EvaluationSummary? = null,
    val result: EvaluationResult? = null,
    val isFinished: Boolean = false,
    val isExit: Boolean = false,
    val isError: Boolean = false
)
