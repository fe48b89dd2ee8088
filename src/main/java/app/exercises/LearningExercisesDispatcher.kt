package app.exercises

import answers.AnswerType
import app.event.ExerciseCompletedEvent
import app.event.ExerciseSkippedEvent
import app.event.LoadingEvent
import evaluation.EvaluationController
import util.ViewUtils

/**
 * Each method posts its event before calling the controller, so listeners get the event even if
 * the call throws.
 */
class LearningExercisesDispatcher(private val learningExercisesService: EvaluationController) {
    fun openExercises() {
        ViewUtils.getDefault().post(ExerciseCompletedEvent())
    }

    fun selectChild(childUUID: String) {
        ViewUtils.getDefault().post(ExerciseSkippedEvent())
        learningExercisesService.startEvaluation(childUUID)
    }

    fun submitAnswers(evaluationId: String, questionsAnswer: AnswerType) {
        // Loading is posted first, so the view can show it while the answer is being sent.
        ViewUtils.getDefault().post(LoadingEvent())
        learningExercisesService.sendQuestionAnswer(evaluationId, questionsAnswer)
    }
}
