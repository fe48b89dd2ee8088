/*
 * Shows the step after a child has been added. The bound AddChildSummaryPresenter picks one of
 * three button and progress states through showProgress, showRefresh and showStart. The presenter
 * is bound in onResume and unbound in onPause, in both cases before the super call. Refresh asks
 * the presenter to load children again. Start records a learning exercise start for the
 * presenter's last child, when there is one, then opens the development plan and learning exercise
 * screens and finishes.
 */
package org.obbenia.kidappolis.feature.childlist.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import childpresenters.AddChildSummaryPresenter
import app.child2.AddChildSummaryView
import org.obbenia.kidappolis.school.R.id as ViewIds
import javax.inject.Inject
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.feature.learnigexercises.ui.LearningExercisesActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import app.util.appComponent
import app.util.showSnackbar
import app.util.makeVisible as show
import app.util.setVisibleIf as setVisible
import app.util.startActivityWithExtras as navigateTo

class AddChildSummaryActivity : BaseActivity(), AddChildSummaryView {

    @Inject
    lateinit var presenter: AddChildSummaryPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_child_summary)
        appComponent().inject(this)
        setUpToolbar()
        setUpClickListeners()
    }

    private fun setUpToolbar(){
        toolbarBuilder.setupToolbar(toolbar, R.layout.add_child_toolbar)
    }

    private fun setUpClickListeners() {
        // Both listeners pass the activity explicitly to companion functions, so those functions
        // reach the presenter and helpers only through that argument.
        findViewById<TextView>(ViewIds.startButton).setOnClickListener { onStartClicked(this, it) }
        findViewById<TextView>(ViewIds.refreshButton).setOnClickListener { onRefreshClicked(this, it) }
    }

    override fun onResume() {
        presenter.bind(this)
        super.onResume()
    }

    override fun onPause() {
        presenter.unbind()
        super.onPause()
    }

    /**
     * While loading: start button and progress are visible, refresh is hidden.
     */
    override fun showProgress() {
        hideRefreshButton()
        showStartButton()

        val layout = findViewById<FrameLayout>(ViewIds.progressBar)
        layout.setVisible(true)
    }

    private fun hideRefreshButton() {
        val view = findViewById<TextView>(ViewIds.refreshButton)
        view.setVisible(false)
    }

    private fun showStartButton() {
        val view = findViewById<TextView>(ViewIds.startButton)
        view.show()
    }

    /**
     * Start and refresh buttons are visible, progress is hidden.
     */
    override fun showRefresh() {
        showStartButton()
        hideProgress()

        val view = findViewById<TextView>(ViewIds.refreshButton)
        view.setVisible(true)
    }

    /**
     * Only the start button stays visible here; progress and refresh are both hidden, unlike the
     * other two states.
     */
    override fun showStart() {
        hideProgress()
        hideRefreshButton()

        val view = findViewById<TextView>(ViewIds.startButton)
        view.setVisible(true)
    }

    private fun hideProgress() {
        val layout = findViewById<FrameLayout>(ViewIds.progressBar)
        layout.setVisible(false)
    }

    override fun showErrorMessage(value: Int) {
        showSnackbar(this, value)
    }

    companion object {

        @JvmStatic
        private fun onStartClicked(activity: AddChildSummaryActivity, view: View) {
            val child = activity.presenter.lastChild()

            // When lastChild() returns null, tracking is skipped but navigation still happens.
            if (child != null) {
                // The child's uuid is sent as a string, together with its age and name; the first
                // two arguments are fixed values.
                activity.marketingActionDispatcher.trackLearningExerciseStarted(0, "onboarding", child.uuid.toString(), child.age, child.name)
            }

            val bundle = Bundle()
            // lastChild() is called again here, and its result (possibly null) is stored under
            // childBundleKey.
            bundle.putParcelable(ChildListActivity.childBundleKey, activity.presenter.lastChild())
            // DevelopmentPlanActivity is started first without extras; only
            // LearningExercisesActivity, started second, receives the bundle with the child.
            activity.navigateTo(DevelopmentPlanActivity::class.java)
            activity.navigateTo(LearningExercisesActivity::class.java, bundle)
            activity.finish()
        }

        @JvmStatic
        private fun onRefreshClicked(activity: AddChildSummaryActivity, view: View) {
            // Refresh only asks the presenter to reload; the visible state changes when the
            // presenter calls one of the show methods.
            activity.presenter.loadChildren()
        }
    }
}
