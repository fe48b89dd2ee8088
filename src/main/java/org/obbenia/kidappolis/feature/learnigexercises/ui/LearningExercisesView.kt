/*
 * The contract the exercise presenter drives: a question, a result summary, both, or the loading
 * state, plus inherited error messages.
 */
package org.obbenia.kidappolis.feature.learnigexercises.ui

import exercises.EvaluationResult
import exercises.EvaluationSummary
import app.listener.ErrorMessageView

interface LearningExercisesView : ErrorMessageView {
    fun showExercise(learningExercise: EvaluationSummary)
    fun showResult(result: EvaluationResult)
    fun showExerciseWithResult(learningExercise: EvaluationSummary?, result: EvaluationResult?)
    fun showContent()
}
