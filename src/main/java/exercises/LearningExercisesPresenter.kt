/*
 * Turns app-store exercise states into calls on the attached view: error message, exercise, result
 * or content. It subscribes to learningExercisesState while a view is attached, and newState
 * handles each state that differs from the last one. The last summary is kept in exercise, so
 * answers go to its exercise id and current question and an interruption can be logged against it.
 * A finished state with a result sets isFinished, shows the result and dispatches a marketing
 * event.
 */
package exercises

import app.child2.ChildViewModel
import app.exercises.LearningExercisesDispatcher
import child.ChildController
import app.util.appStore
import exercisestate.ExerciseState
import exercisestate.ExerciseStateChecks
import marketing.LogMarketingEvent
import org.json.JSONObject
import org.obbenia.kidappolis.feature.learnigexercises.ui.LearningExercisesView
import org.obbenia.kidappolis.school.R
import app.base.BasePresenter
import tw.geothings.rekotlin.StoreSubscriber

class LearningExercisesPresenter(private val learningExercisesActionDispatcher: LearningExercisesDispatcher,
                                 private val childActionDispatcher: ChildController) : BasePresenter<LearningExercisesView>(), StoreSubscriber<ExerciseState> {


    private var exercise: EvaluationSummary? = null
    var isFinished: Boolean = false
        private set
    var child: ChildViewModel? = null

    var awaitingStart: Boolean = false

    var isRestoring: Boolean = false

    /**
     * Shows the critical error at most once; later error states are ignored while the error stays
     * shown.
     */
    private fun handleError(state: ExerciseState) {
        // If the state is an error and no error is shown yet, the message is shown and the flag is
        // set, so a run of error states shows one message.
        if (isErrorShown().not() && ExerciseStateChecks.isError(state)) {
            setErrorShown(true)
            view?.showErrorMessage(R.string.general_critical_error)
        }
        // A state without an error lets the next error be shown again.
        if (ExerciseStateChecks.isError(state).not()) {
            setErrorShown(false)
        }
    }

    private fun markFinished() {
        isFinished = true
    }

    private fun logFinishedEvent(result: EvaluationResult?) {
        if (result == null) return
        val details = JSONObject()
        details.put("child_id", child?.uuid)
        details.put("child_age", child?.age)
        details.put("child_name", child?.name)
        details.put("iteration", result.iteration)
        details.put("questions_count", result.questionsCount)
        details.put("questions_corrected_count", result.questionsCorrectedCount)
        appStore.dispatch(LogMarketingEvent("learning_exercises_finished", details))
    }

    private fun submitAnswer(answer: QuestionAnswer.Answer) {
        // The answer is dropped without any call when there is no stored exercise or it has no
        // current question.
        val localExercise = exercise ?: return
        val question = localExercise.question ?: return
        learningExercisesActionDispatcher.submitAnswers(localExercise.exerciseId, QuestionAnswer(question.id, answer))
    }


    override fun detachView() {
        // Unsubscribing before the base detach means newState is no longer called once the view
        // goes away.
        appStore.unsubscribe(this)
        super.detachView()
    }

    override fun attachView(view: LearningExercisesView) {
        super.attachView(view)
        // skipRepeats makes the store call newState only when the selected slice differs from the
        // one it delivered before.
        appStore.subscribe(this) { source ->
            source.select { appState -> appState.learningExercisesState }.skipRepeats()
        }
        // Once newState has handled a start while awaitingStart, isRestoring is true, so later
        // attaches do not ask the dispatcher to select the child again.
        if (!isRestoring) {
            child?.let {
                learningExercisesActionDispatcher.selectChild(it.uuid.toString())
            }
        }
    }

    fun exitExercises() {
        learningExercisesActionDispatcher.exitExercises()
    }

    fun loadDevelopmentPlans() {
        childActionDispatcher.loadDevelopmentPlans()
    }

    override fun newState(state: ExerciseState) {
        handleError(state)

        // This runs once each time awaitingStart is set, because the flag is cleared here. It
        // shows the summary together with the current result and returns early, so the
        // summary-change and finish steps are skipped for this state.
        if (ExerciseStateChecks.isStarting(state) && awaitingStart) {
            awaitingStart = false
            isRestoring = true
            exercise = state.summary
            view?.showExerciseWithResult(exercise, state.result)
            return
        }

        // The summary is stored before it is shown, so the next state compares against the summary
        // that is now on screen.
        if (ExerciseStateChecks.isSummaryChanged(state, exercise)) {
            exercise = state.summary
            exercise?.let { view?.showExercise(it) }
        }

        // Without a result value none is shown and nothing is marked finished, even if the
        // state reads as finished.
        state.result?.let { result ->
            if (ExerciseStateChecks.isFinished(state)) {
                markFinished()
                view?.showResult(result)
                logFinishedEvent(result)
            }
        }

        if (ExerciseStateChecks.isExit(state) || ExerciseStateChecks.isAborted(state)) {
            view?.showContent()
        }
    }

    fun logInterrupted(interruptionKey: String) {
        val currentExercise = exercise
        val question = currentExercise?.question

        // No event is sent after the exercise is finished, or when there is no current question to
        // report.
        if (isFinished || currentExercise == null || question == null) return

        val details = JSONObject()
        details.put("question_id", question.id)
            .put("text", question.text)
            .put("iteration", currentExercise.iteration)
        details.put("child_id", child?.uuid)
        details.put("child_age", child?.age)
        details.put("child_name", child?.name)
        details.put("position_total", currentExercise.positionTotal)
        details.put("reason", interruptionKey)

        appStore.dispatch(LogMarketingEvent("learning_exercises_interrupted", details))
    }

    fun onAnswer(answer: QuestionAnswer.Answer) {
        if (exercise?.question != null) {
            submitAnswer(answer)
        }
    }
}
