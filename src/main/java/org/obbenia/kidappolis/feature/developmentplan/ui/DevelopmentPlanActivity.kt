/*
 * Hosts the development plan screen: a list of children and the task pages for the selected
 * child's plan, driven by ChildPlanPresenter through the ChildPlanView callbacks. onCreate passes
 * the child chosen in the start intent to the presenter. onResume wires the user, child-selection
 * and mark-as-done listeners and then attaches the presenter, and onPause removes them in the same
 * order before detaching. Presenter callbacks can leave this screen for the welcome screen or for
 * adding a child.
 */
package org.obbenia.kidappolis.feature.developmentplan.ui

import app.util.appComponent as getComponent
import app.util.showSnackbar as showMessage
import app.util.startActivity
import android.content.Intent
import android.os.Bundle
import app.child.ChildDevelopmentPlanModel
import javax.inject.Inject
import app.child2.ChildViewModel
import kotlinx.android.synthetic.main.activity_main.*
import app.analytics2.AnalyticsTracker
import org.obbenia.kidappolis.feature.auth.ui.WelcomeActivity
import org.obbenia.kidappolis.feature.childlist.ui.AddChildActivity
import org.obbenia.kidappolis.feature.childlist.ui.ChildListActivity
import org.obbenia.kidappolis.feature.settings.ui.SettingsActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import app.task.presenter.ChildPlanPresenter
import login.LoginPresenter
import listitems.ChildPlanView
import account.AccountStateChecker
import app.toolbar2.ToolbarSettingsButton
import java.util.UUID

class DevelopmentPlanActivity : BaseActivity(), ChildPlanView{

    @Inject
    lateinit var navigator: LoginPresenter
    @Inject
    lateinit var presenter: ChildPlanPresenter
    @Inject
    lateinit var marketingActionsDispatcher: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startUxCam()
        getComponent().inject(this)
        // fcmTokenManager is read only after inject has run.
        fcmTokenManager.fetchToken(this)
        setContentView(R.layout.activity_main)
        // Null when the intent has no extras or no ChildViewModel under
        // ChildListActivity.childBundleKey; the presenter then gets no preselected id.
        val selectedId = intent?.extras?.getParcelable<ChildViewModel>(ChildListActivity.childBundleKey)?.uuid?.toString()
        presenter.selectedId = selectedId
        setupToolbar()
    }

    private fun setupToolbar() {
        toolbarBuilder
            .withAction(ToolbarSettingsButton { startActivity(this, SettingsActivity::class.java) })
            .inflate(toolbarView, R.layout.main_activity_toolbar)
    }

    override fun showErrorMessage(count: Int) {
        showMessage(count)
    }

    override fun onDestroy() {
        super.onDestroy()
        marketingActionsDispatcher.flushAnalytics()
    }

    override fun onResume() {
        setUserListener {
            // When the account needs login, the welcome screen replaces this one, and finish keeps
            // back navigation from returning here.
            val needsLogin = AccountStateChecker.needsLogin(it)
            if (needsLogin) {
                startActivity(Intent(this, WelcomeActivity::class.java))
                finish()
            }
        }
        childrenRecyclerViewMainUI.setOnChildSelectedListener {
            presenter.selectPlan(it)
        }
        tasksPageViewLayoutMainUI.setMarkAsDoneListener {
            presenter.markTaskAsDone(it)
        }
        presenter.attach(this)
        super.onResume()
    }

    override fun onPause() {
        // Clearing listeners before detach keeps view events from reaching the presenter once it
        // is detached.
        setUserListener(null)
        childrenRecyclerViewMainUI.setOnChildSelectedListener(null)
        tasksPageViewLayoutMainUI.setMarkAsDoneListener(null)
        presenter.detach()
        super.onPause()
    }

    override fun setItems(childDevelopmentPlanModelList: List<ChildDevelopmentPlanModel>) {
        childrenRecyclerViewMainUI.setItems(childDevelopmentPlanModelList)
    }

    /**
     * An empty result sends the user to the welcome screen, while clear sends them to add a child;
     * both finish this activity.
     */
    override fun showEmpty() {
        startActivity(this, WelcomeActivity::class.java)
        finish()
    }

    override fun clear() {
        startActivity(this, AddChildActivity::class.java)
        finish()
    }

    override fun addItem(childDevelopmentPlanModel: ChildDevelopmentPlanModel) {
        // UUID.fromString throws IllegalArgumentException if childUuid is not a valid UUID string;
        // setting the plan makes the tasks layout render it at once.
        childrenRecyclerViewMainUI.setSelectedChildUUID(UUID.fromString(childDevelopmentPlanModel.childUuid))
        tasksPageViewLayoutMainUI.childDevelopmentPlanModel = childDevelopmentPlanModel
    }
}
