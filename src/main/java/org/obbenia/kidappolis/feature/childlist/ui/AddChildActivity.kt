/*
 * Hosts the child form for adding a child. It sets the form's onboarding flag and button texts. On
 * a successful save it opens AddChildSummaryActivity, sends two reset actions to appStore and
 * finishes. The injected AvatarPresenter is bound in onResume and unbound in onPause. While bound,
 * it can push an avatar, an error message id or a lost connection to this view, which passes them
 * on to the form or to a snackbar.
 */
package org.obbenia.kidappolis.feature.childlist.ui

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import childpresenters.AvatarPresenter
import app.child2.ChildAvatarView
import children2.AvatarModel
import children.ResetAction
import children.ResetFormAction
import org.obbenia.kidappolis.school.R.id as ViewIds
import javax.inject.Inject
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import app.util.appComponent
import app.util.showSnackbar
import app.util.setupInsets
import app.util.startActivityWithExtras as navigateTo
import app.util.appStore

class AddChildActivity : BaseActivity(), ChildAvatarView {

    @Inject lateinit var addChildPresenter: AvatarPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_child)
        // Injection comes after setContentView; the form view inflated by the layout injects its
        // own dependencies in its init block.
        appComponent().inject(this)
        initForm()

        val layout = findViewById<ConstraintLayout>(ViewIds.linearLayout)
        setupInsets(layout)
    }

    private fun initForm() {
        val layout = findViewById<ChildFormViewLayout>(ViewIds.childForm)
        // Marks the form as opened from onboarding, so the presenter reports the first child.
        layout.setOpenedFromOnboarding(true)

        findViewById<ChildFormViewLayout>(ViewIds.childForm).setOnSavedSuccessListener {
            navigateTo(AddChildSummaryActivity::class.java)
            // The form reset and the general reset are both dispatched after the summary screen is
            // started and before this activity finishes.
            appStore.dispatch(ResetFormAction())
            appStore.dispatch(ResetAction())
            finish()
        }

        setupCancelButton()
        setupSaveButton()
    }

    private fun setupCancelButton() {
        // The form clears itself on cancel; nothing else happens here.
        findViewById<ChildFormViewLayout>(ViewIds.childForm)
            .setOnCancelListener { }

        findViewById<ChildFormViewLayout>(ViewIds.childForm)
            .setCancelButtonText(getString(R.string.edit_child_clear))
    }

    private fun setupSaveButton() {
        findViewById<ChildFormViewLayout>(ViewIds.childForm).setSaveButtonText(getString(R.string.add_child_proceed_button))
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached only while the activity is resumed, so its callbacks reach
        // this view only between onResume and onPause.
        addChildPresenter.bind(this)
    }

    override fun onPause() {
        super.onPause()
        addChildPresenter.unbind()
    }

    override fun onConnectionLost() {
        // A lost connection resets the form through the form's ChildController instead of clearing
        // the text fields directly.
        findViewById<ChildFormViewLayout>(ViewIds.childForm).dispatchClear()
    }

    override fun setAvatar(avatar: AvatarModel?) {
        // No avatar yet leaves the form's current one in place.
        if (avatar == null) return
        findViewById<ChildFormViewLayout>(ViewIds.childForm).setAvatar(avatar)
    }

    override fun showErrorMessage(value: Int) {
        showSnackbar(this, value)
    }
}
