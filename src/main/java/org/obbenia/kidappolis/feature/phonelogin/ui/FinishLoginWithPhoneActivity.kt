/*
 * Second step of phone login, where the user types the verification code sent to the phone number
 * passed in by LoginWithPhoneActivity. The activity implements PasscodeView, and PasscodePresenter
 * drives it through the overridden methods while it is attached between onResume and onPause. In
 * onCreate the phone number is stored in presenter.pendingCode and shown in the instructions. The
 * Done button sends the trimmed code, and a successful result ends in navigateToCompleteProfile.
 */
package org.obbenia.kidappolis.feature.phonelogin.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import auth.PasscodePresenter
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.uxcam.UXCam
import javax.inject.Inject
import org.obbenia.kidappolis.feature.completeprofile.ui.CompleteProfileActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import app.toolbar2.ToolbarBackAction
import app.util.EMPTY
import app.util.appComponent
import app.util.setOnThrottledClick
import app.util.setVisibleIf
import app.util.showSnackbar
import app.util.startActivity
import views.PasscodeView

class FinishLoginWithPhoneActivity : BaseActivity(), PasscodeView {

    @Inject
    lateinit var presenter: PasscodePresenter

    companion object {
        /**
         * Extra key under which LoginWithPhoneActivity puts the full phone number for this screen.
         */
        const val phoneNumberKey = "phone_number_bundle_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent().inject(this)

        setContentView(R.layout.activity_finish_login_with_phone)

        // The instructions text contains the phone number, so it is occluded in UXCam recordings.
        hideSensitiveCodeField()

        setupToolbar()
        // This must run before showInstructions, which reads pendingCode; a missing extra leaves
        // it null.
        presenter.pendingCode = intent.extras?.getString(phoneNumberKey)
        showInstructions()
        bindSubmitButton()
    }

    override fun onResume() {
        presenter.attachView(this)
        super.onResume()
    }

    override fun onPause() {
        presenter.detachView()
        super.onPause()
    }

    private fun hideSensitiveCodeField() {
        UXCam.occludeSensitiveView(findViewById<TextView>(R.id.passcode_instructions_textView))
    }

    override fun showErrorMessage(message: Int) {
        showSnackbar(this, message)
    }

    override fun showFieldError(message: Int) {
        findViewById<TextInputLayout>(R.id.passcode_input_layout).error = getString(message)
    }

    override fun setLoading(isLoading: Boolean) {
        showProgress(isLoading)
    }

    override fun setVerificationCode(verificationCode: String) {
        findViewById<TextInputEditText>(R.id.passcode_input_editText).setText(verificationCode)
    }

    override fun navigateToCompleteProfile() {
        // Reorder-to-front brings an existing CompleteProfileActivity forward instead of creating
        // another one. finishAffinity then closes this activity and those below it with the same
        // affinity.
        startActivity(this,
            CompleteProfileActivity::class.java, flags = listOf(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))

        finishAffinity()
    }

    private fun showInstructions() {
        val instructions = findViewById<TextView>(R.id.passcode_instructions_textView)

        instructions.text = getString(
            R.string.passcode_instructions,
            presenter.pendingCode ?: ""
        )
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).also {
            toolbarBuilder.addDecorator(ToolbarBackAction { onBackPressed() })
                .inflate(it, R.layout.finish_login_with_phone_activity_toolbar)
        }
    }

    private fun bindSubmitButton() {
        findViewById<TextView>(R.id.doneButton).also {
            it.setOnThrottledClick { view ->
                val screen = this@FinishLoginWithPhoneActivity

                // Clears the previous field error before each submission, so an old message does
                // not stay while the new code is checked.
                screen.findViewById<TextInputLayout>(R.id.passcode_input_layout).error = null

                val input =
                    screen.findViewById<TextInputEditText>(R.id.passcode_input_editText).text.toString()

                screen.presenter.submitVerificationCode(input.trim())
            }
        }
    }

    private fun showProgress(show: Boolean) {
        val progress = findViewById<ProgressBar>(R.id.progressBar)
        progress.setVisibleIf(show)

        if(show)
            // While loading, the button label is blanked and the progress bar is shown; the label
            // comes back when loading ends.
            findViewById<TextView>(R.id.doneButton).text = EMPTY
        else
            findViewById<TextView>(R.id.doneButton).setText(R.string.passcode_proceed_button)
    }
}
