/*
 * Hosts one child's question-and-answer exercise run as the view that an injected
 * LearningExercisesPresenter drives. onCreate gives the presenter the child from the intent extras
 * and a saved-state flag. The presenter is attached in onResume and detached in onPause, so it
 * holds this view only while the activity is in front. Answer buttons send YES, ALMOST or NO to
 * the presenter, which answers through showContent, showExercise or showResult; these switch
 * between the progress bar, the question card and the summary. Leaving from the summary or by
 * going back both call exitExercises, and app-wide background moves are logged as interruptions.
 */
package org.obbenia.kidappolis.feature.learnigexercises.ui

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.child2.ChildViewModel
import exercises.LearningExercisesPresenter
import exercises.QuestionAnswer
import exercises.EvaluationResult
import exercises.EvaluationSummary
import org.obbenia.kidappolis.school.R.id as ViewIds
import javax.inject.Inject
import org.obbenia.kidappolis.feature.childlist.ui.ChildListActivity
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import app.toolbar2.ToolbarButton
import app.util.makeGone as hide
import app.util.appComponent as injector
import app.util.setOnThrottledClick as onClick
import app.util.setVisibleIf as setVisible
import app.util.makeVisible as show
import app.util.showMessage
import app.util.startActivity

class LearningExercisesActivity : BaseActivity(), LearningExercisesView, LifecycleObserver {

    @Inject
    lateinit var presenter: LearningExercisesPresenter

    /**
     * Always saved as true in onSaveInstanceState and read back in onCreate. A first launch has no
     * bundle, so it reads as false.
     */
    private val viewRotatedKey = "view_rotated"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injector().inject(this)
        setContentView(R.layout.activity_learning_exercises)
        // This observes the whole process lifecycle, so onMoveToBackground fires when the app as a
        // whole stops, not when only this activity does.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        setupToolbar()
        bindAnswerButtons()
        // The presenter must already be injected here. After a recreation this is true, because
        // the saved flag is always true.
        presenter.awaitingStart = savedInstanceState?.getBoolean(viewRotatedKey, false) ?: false
        // If the intent has no extras the child stays null, and the summary texts then use an
        // empty name.
        presenter.child = intent.extras?.getParcelable(ChildListActivity.childBundleKey)
        bindChild(presenter.child)
    }

    private fun bindAnswerButtons() {
        findViewById<TextView>(ViewIds.negativeAnswerButton).onClick {
            presenter.onAnswer(QuestionAnswer.Answer.NO)
        }
        findViewById<TextView>(ViewIds.almostAnswerButton).onClick {
            presenter.onAnswer(QuestionAnswer.Answer.ALMOST)
        }
        findViewById<TextView>(ViewIds.positiveAnswerButton).onClick {
            presenter.onAnswer(QuestionAnswer.Answer.YES)
        }
        // Pressing start on the summary ends the run and then navigates to the development plan.
        findViewById<SummaryViewLayout>(ViewIds.summaryView).onStartPressed = ::onSummaryStartPressed
    }


    private fun trackEvent(event: String) {
        presenter.logInterrupted(event)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onMoveToBackground() {
        trackEvent("go_to_background")
    }

    private fun onSummaryStartPressed() {
        presenter.exitExercises()
        openDevelopmentPlan()
    }

    private fun bindChild(child: ChildViewModel?) {
        findViewById<SummaryViewLayout>(ViewIds.summaryView).child = child
    }

    private fun setupToolbar() {
        // The close button goes through onBackPressed, so it also logs close_exercise and calls
        // exitExercises.
        toolbarBuilder.addButton(
                ToolbarButton(R.id.closeActionButton, { onBackPressed() }))
                .setup(toolbar, R.layout.learing_exercises_activity_toolbar)
    }

    private fun showQuestionView() {
        toolbar.show()
        findViewById<FrameLayout>(ViewIds.questionViewContainer).show()
        findViewById<CardView>(ViewIds.questionCard).show()
        findViewById<SummaryViewLayout>(ViewIds.summaryView).hide()
        findViewById<ProgressBar>(ViewIds.progressBar).hide()
    }

    private fun showSummaryView() {
        findViewById<SummaryViewLayout>(ViewIds.summaryView).show()
        toolbar.hide()
        findViewById<ProgressBar>(ViewIds.progressBar).hide()
        findViewById<FrameLayout>(ViewIds.questionViewContainer).hide()
        findViewById<CardView>(ViewIds.questionCard).hide()
        setStatusBarDark()
    }

    private fun setStatusBarDark() {
        window.statusBarColor = resources.getColor(R.color.dark_blue)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clears the light-status-bar flag, so light icons show on the dark bar however often
            // this runs.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    /**
     * The plans are reloaded before navigation; NEW_TASK with CLEAR_TASK drops this activity and the
     * rest of the back stack.
     */
    private fun openDevelopmentPlan() {
        presenter.loadDevelopmentPlans()

        val bundle = Bundle()
        bundle.putParcelable(ChildListActivity.childBundleKey, presenter.child)
        startActivity(this, DevelopmentPlanActivity::class.java,
                bundle, listOf(Intent.FLAG_ACTIVITY_NEW_TASK,
                Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    /**
     * Both the system back action and the toolbar close land here. The interruption is logged
     * before exitExercises, and then the default back handling finishes the activity.
     */
    override fun onBackPressed() {
        trackEvent("close_exercise")
        presenter.exitExercises()
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    override fun onPause() {
        super.onPause()
        presenter.detachView()
    }

    override fun onDestroy() {
        // The process lifecycle outlives this activity, so the observer added in onCreate is
        // removed here.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter is flagged as restoring before the activity may be torn down. The true
        // flag stored next is what onCreate reads back into awaitingStart.
        presenter.isRestoring = true
        outState.putBoolean(viewRotatedKey, true)
    }

    override fun showExercise(learningExercise: EvaluationSummary) {
        // A summary without a question changes nothing on screen.
        learningExercise.question?.let { question ->
            val questionContainer = findViewById<FrameLayout>(ViewIds.questionViewContainer)
            // The previous QuestionView is removed and a new one is built for each question, so
            // the container never holds more than one.
            questionContainer.removeAllViews()
            val questionView = QuestionView(this)
            questionView.questionModel = question
            questionContainer.addView(questionView)
            findViewById<TextView>(ViewIds.questionText).text = question.text

            showQuestionView()
        }
    }

    override fun showExerciseWithResult(learningExercise: EvaluationSummary?, result: EvaluationResult?) {
        // Either argument may be null. When both are given, the question is bound first, and the
        // summary then covers it because showResult hides the question views.
        learningExercise?.let { showExercise(it) }
        result?.let { showResult(it) }
    }

    override fun showResult(result: EvaluationResult) {
        findViewById<SummaryViewLayout>(ViewIds.summaryView).result = result

        showSummaryView()
    }

    override fun showContent() {
        // Only the progress bar is shown here. The toolbar also stays up unless the presenter
        // reports the run as finished.
        findViewById<ProgressBar>(ViewIds.progressBar).show()
        findViewById<SummaryViewLayout>(ViewIds.summaryView).hide()
        toolbar.setVisible(!presenter.isFinished)
        findViewById<FrameLayout>(ViewIds.questionViewContainer).hide()
        findViewById<CardView>(ViewIds.questionCard).hide()
    }

    override fun showErrorMessage(value: Int) {
        showMessage(this, value)
    }

    override fun onConnectionLost() {
        super.onConnectionLost()
        // After the base handling, the screen returns to the summary if the run is finished and to
        // the question otherwise; in both cases the progress bar is hidden.
        if (presenter.isFinished) {
            showSummaryView()
        } else {
            showQuestionView()
        }
    }
}
