package org.obbenia.kidappolis.feature.learnigexercises.ui

import exercises.EvaluationStart
import exercises.EvaluationSummary
import app.listener.ErrorMessageView

interface LearningExercisesView : ErrorMessageView {
    fun showExercise(learningExercise: EvaluationSummary)
    fun showResult(result: EvaluationStart)
    /**
     * Either part may be null when only one of them is available.
     */
    fun showExerciseWithResult(learningExercise: EvaluationSummary?, result: EvaluationStart?)
    fun showContent()
}
