package exercisestate

import exercises.EvaluationSummary
import learning.LearningExercisesState

object ExerciseStateChecks {

    fun isError(state: LearningExercisesState): Boolean = state.isError

    /**
     * True while a run is held in the state, so a recreated screen can show it again.
     */
    fun isStarting(state: LearningExercisesState): Boolean = state.isStarted

    fun isSummaryChanged(state: LearningExercisesState, summary: EvaluationSummary?): Boolean =
        state.summary != null && state.summary != summary

    fun isFinished(state: LearningExercisesState): Boolean = state.isFinished

    fun isExit(state: LearningExercisesState): Boolean = state.isExit

    /**
     * An error before the first question leaves nothing to show.
     */
    fun isAborted(state: LearningExercisesState): Boolean =
        state.isError && state.summary == null && state.result == null
}
