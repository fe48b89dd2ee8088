/*
 * Turns exercise-screen actions into store events, and each method dispatches its event before
 * calling the evaluation controller, so the store records the exit, start or loading step before
 * the controller does its work.
 */
package app.exercises

import exercises.QuestionAnswer
import app.event.ExercisesExitedEvent
import app.event.ExercisesStartedEvent
import app.event.LoadingEvent
import evaluation.EvaluationController
import app.util.appStore

class LearningExercisesDispatcher(private val learningExercisesService: EvaluationController) {
    fun exitExercises() {
        appStore.dispatch(ExercisesExitedEvent())
    }

    fun selectChild(childUUID: String) {
        appStore.dispatch(ExercisesStartedEvent())
        learningExercisesService.startEvaluation(childUUID)
    }

    fun submitAnswers(evaluationId: String, questionsAnswer: QuestionAnswer) {
        appStore.dispatch(LoadingEvent())
        learningExercisesService.sendQuestionAnswer(evaluationId, questionsAnswer)
    }
}
