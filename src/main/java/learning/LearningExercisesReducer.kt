package learning

import app.event.ExercisesExitedEvent
import app.event.ExercisesStartedEvent
import app.event.LearningExerciseEvent
import app.event.LoadingEvent
import app.event.ResultEvent
import errors.ApiMessageError
import tw.geothings.rekotlin.Action

object LearningExercisesReducer {

    /**
     * A null state starts from defaults; an action not listed below returns the state unchanged.
     */
    fun reduce(action: Action, state: LearningExercisesState?): LearningExercisesState {
        val current = state ?: LearningExercisesState()

        return when (action) {
            // A new run starts from scratch and waits for its first question.
            is ExercisesStartedEvent -> LearningExercisesState(isStarted = true, isLoading = true)

            // An answer is on its way; an earlier error is cleared.
            is LoadingEvent -> current.copy(isLoading = true, isError = false)

            is LearningExerciseEvent -> current.copy(
                isLoading = false,
                isError = false,
                summary = action.learningExercise
            )

            is ResultEvent -> current.copy(
                isLoading = false,
                isError = false,
                isFinished = true,
                result = action.result
            )

            // The user left the exercises: the run is dropped.
            is ExercisesExitedEvent -> LearningExercisesState(isExit = true)

            // Only an error during a run belongs to the exercises.
            is ApiMessageError -> if (current.isStarted) {
                current.copy(isLoading = false, isError = true)
            } else {
                current
            }

            else -> current
        }
    }
}
