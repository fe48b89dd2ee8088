/*
 * Collects a full name, email and phone number and submits them to the injected profile-setup
 * presenter, which answers through the ProfileFormView callbacks. onCreate injects first, then
 * sets the layout, masks the three inputs in UXCam recordings, wires the start button and seeds
 * the phone field. The view is attached to the presenter in onResume and detached in onPause, each
 * time before the super call. The show*Errors callbacks prefill a field from the model and lock
 * it. The showCode* callbacks navigate away and clear the affinity stack, and setLoading swaps the
 * button label for a progress bar.
 */
package org.obbenia.kidappolis.feature.completeprofile.ui

import android.os.Bundle
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.tobiasschuerg.prefixsuffix.PrefixSuffixEditText
import com.uxcam.UXCam
import org.obbenia.kidappolis.school.R.id as ViewIds
import javax.inject.Inject
import org.obbenia.kidappolis.feature.childlist.ui.AddChildActivity
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import app.model.ProfileModel
import app.profile.setup.ProfileSetupPresenter
import app.profile.view.ProfileFormView
import app.util.EMPTY
import app.util.appComponent
import app.util.setOnThrottledClick
import app.util.setVisibleIf
import app.util.showMessage
import app.util.startActivity

class CompleteProfileActivity : BaseActivity(), ProfileFormView {
    @Inject
    lateinit var presenter: ProfileSetupPresenter

    /**
     * The three fields are read when the button is clicked, not when the view is set up, so the
     * presenter gets whatever the user typed last.
     */
    private fun setupStartButton() {
        val startButton = findViewById<TextView>(ViewIds.startButton)
        startButton.setOnThrottledClick {
            presenter.submitProfile(
                findViewById<TextInputEditText>(ViewIds.fullNameEditText).text.toString(),
                findViewById<TextInputEditText>(ViewIds.emailEditText).text.toString(),
                findViewById<PrefixSuffixEditText>(ViewIds.phoneEditText).text.toString()
            )
        }
    }

    /**
     * occludeSensitiveView hides these fields' contents from UXCam session capture.
     */
    private fun occludeSensitiveViews() {
        UXCam.occludeSensitiveView(findViewById<TextInputEditText>(ViewIds.fullNameEditText))
        UXCam.occludeSensitiveView(findViewById<TextInputEditText>(ViewIds.emailEditText))
        UXCam.occludeSensitiveView(findViewById<PrefixSuffixEditText>(ViewIds.phoneEditText))
    }

    /**
     * All four flags change together, so a locked field can't take focus by keyboard or touch and
     * ignores clicks. Passing true undoes all four.
     */
    private fun setEditableState(text: EditText, isEditable: Boolean) {
        text.isFocusable = isEditable
        text.isClickable = isEditable
        text.isFocusableInTouchMode = isEditable
        text.isEnabled = isEditable
    }

    /**
     * The field starts showing "+" as a prefix followed by the text "1".
     */
    private fun setupDefaultPhoneCode() {
        findViewById<PrefixSuffixEditText>(ViewIds.phoneEditText).setText("1")
        findViewById<PrefixSuffixEditText>(ViewIds.phoneEditText).prefix = "+"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent().inject(this)
        setContentView(R.layout.activity_complete_profile)

        occludeSensitiveViews()
        setupStartButton()
        setupDefaultPhoneCode()
    }
    override fun onPause() {
        presenter.detachView()
        super.onPause()
    }
    override fun onResume() {
        presenter.attachView(this)
        super.onResume()
    }
    override fun showErrorMessage(message: Int) {
        showMessage(this, message)
    }
    /**
     * finishAffinity closes this activity and those below it in the task with the same affinity,
     * so Back won't return here.
     */
    override fun showCodeInvalid() {
        startActivity(
                this,
                DevelopmentPlanActivity::class.java
        )
        finishAffinity()
    }
    override fun showCodeExpired() {
        startActivity(
                this,
                AddChildActivity::class.java
        )
        finishAffinity()
    }
    /**
     * Only a non-empty name from the model fills the field and makes it read-only. A null model or
     * an empty name leaves the field as it was.
     */
    override fun showNameErrors(model: ProfileModel?) {

        if(!model?.profileName.isNullOrEmpty()){
            findViewById<TextInputEditText>(ViewIds.fullNameEditText).setText(model?.profileName)
            findViewById<TextInputEditText>(ViewIds.fullNameEditText).let { setEditableState(it, false) }
        }
    }
    /**
     * A leading "+" is stripped because the field already shows "+" as its prefix. For example,
     * "+4912" is written as "4912".
     */
    override fun showPhoneErrors(model: ProfileModel?) {
        if(!model?.phoneNumber.isNullOrEmpty()){
            findViewById<PrefixSuffixEditText>(ViewIds.phoneEditText).setText(
                model?.phoneNumber?.removePrefix("+")
            )
            findViewById<PrefixSuffixEditText>(ViewIds.phoneEditText).let { setEditableState(it, false) }
        }
    }
    override fun showEmailErrors(model: ProfileModel?) {
        if(!model?.profileEmail.isNullOrEmpty()){
            findViewById<TextInputEditText>(ViewIds.emailEditText).setText(model?.profileEmail)
            findViewById<TextInputEditText>(ViewIds.emailEditText).let { setEditableState(it, false) }
        }
    }
    /**
     * While a request is out, the progress bar shows and the button is disabled with an empty
     * label. Otherwise the label is restored from the string resource.
     */
    override fun setLoading(isRequestSent: Boolean) {
        findViewById<ProgressBar>(ViewIds.progressBar).let {
            it.setVisibleIf(isRequestSent)
        }
        findViewById<TextView>(ViewIds.startButton).isEnabled = !isRequestSent
        if (isRequestSent) {
            findViewById<TextView>(ViewIds.startButton).text = EMPTY
        } else {
            findViewById<TextView>(ViewIds.startButton).setText(R.string.complete_profile_start)
        }
    }
}
