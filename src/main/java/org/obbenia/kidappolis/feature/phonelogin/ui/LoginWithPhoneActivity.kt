/*
 * First step of phone login: the user enters a phone number, PhoneNumberPresenter checks and
 * submits it, and on success navigateToPasscode opens FinishLoginWithPhoneActivity with the
 * number. The activity implements PhoneLoginView, which the presenter drives while it is attached
 * between onResume and onPause. The field starts as "1" with a "+" prefix shown.
 * buildFullPhoneNumber is the one place that turns the field into the string that is submitted and
 * forwarded.
 */
package org.obbenia.kidappolis.feature.phonelogin.ui

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import auth.PhoneNumberPresenter
import com.google.android.material.textfield.TextInputLayout
import com.tobiasschuerg.prefixsuffix.PrefixSuffixEditText
import com.uxcam.UXCam
import javax.inject.Inject
import login.LoginPresenter
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import app.toolbar2.ToolbarBackAction
import app.util.EMPTY
import app.util.appComponent
import app.util.setOnThrottledClick
import app.util.setVisibleIf
import app.util.showSnackbar
import app.util.startActivity
import views.PhoneLoginView

class LoginWithPhoneActivity : BaseActivity(), PhoneLoginView {

    @Inject lateinit var authActionsDispatcher: LoginPresenter
    @Inject lateinit var presenter: PhoneNumberPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent().inject(this)

        setContentView(R.layout.activity_login_with_phone)

        hideSensitivePhoneField()
        setupToolbar()
        bindNextButton()
        setupPhonePrefix()
    }

    override fun onResume() {
        presenter.attachView(this)
        super.onResume()
    }

    override fun onPause() {
        presenter.detachView()
        super.onPause()
    }

    override fun showErrorMessage(message: Int) {
        showSnackbar(this, message)
    }

    /**
     * Undoes showPhoneError: the hint goes back to the light text colour and the layout error is
     * cleared.
     */
    override fun clearPhoneError() {
        findViewById<TextView>(R.id.phone_number_input_hint)
            .setTextColor(ContextCompat.getColor(this, R.color.text_light))

        findViewById<TextInputLayout>(R.id.phone_number_input_layout).error = null
    }

    override fun showPhoneError(message: Int) {
        findViewById<TextView>(R.id.phone_number_input_hint)
            .setTextColor(ContextCompat.getColor(this, R.color.design_error))

        findViewById<TextInputLayout>(R.id.phone_number_input_layout).error = getString(message)
    }

    override fun setLoading(isLoading: Boolean) {
        showProgress(isLoading)
    }

    override fun navigateToPasscode() {
        val bundle = Bundle()

        // The number is rebuilt from the field at navigation time, so the passcode screen gets
        // whatever the field holds now; that screen reads it into presenter.pendingCode.
        bundle.putString(
            FinishLoginWithPhoneActivity.phoneNumberKey,
            buildFullPhoneNumber()
        )

        startActivity(this, FinishLoginWithPhoneActivity::class.java, bundle)
    }

    private fun hideSensitivePhoneField() {
        // Occludes the phone number field in UXCam session recordings.
        UXCam.occludeSensitiveView(findViewById<PrefixSuffixEditText>(R.id.phone_number_input_editText))
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).also {
            toolbarBuilder.addDecorator(ToolbarBackAction {
                // Clears any phone error before going back.
                findViewById<TextInputLayout>(R.id.phone_number_input_layout).error = null

                onBackPressed()
            })
                .inflate(it, R.layout.login_with_phone_activity_toolbar)
        }
    }

    private fun bindNextButton() {
        findViewById<TextView>(R.id.nextButton).also {
            it.setOnThrottledClick { view ->
                val screen = this@LoginWithPhoneActivity

                screen.findViewById<TextInputLayout>(R.id.phone_number_input_layout).error = null

                screen.presenter.submitPhoneNumber(screen.buildFullPhoneNumber())
            }
        }
    }

    private fun setupPhonePrefix() {
        findViewById<PrefixSuffixEditText>(R.id.phone_number_input_editText).also {
            // Starts with "1" and puts the cursor after it so typing continues the number; the "+"
            // is only a displayed prefix.
            it.setText("1")
            it.setSelection(it.length())
            it.prefix = "+"
        }
    }

    private fun buildFullPhoneNumber(): String {
        // Adds "+" in front of the field text; with the untouched default field this returns "+1".
        return "+" + findViewById<PrefixSuffixEditText>(R.id.phone_number_input_editText).text
    }

    /**
     * Takes a nullable flag, and only true counts as loading, so null restores the Next label just
     * as false does.
     */
    private fun showProgress(show: Boolean?) {
        val progress = findViewById<ProgressBar>(R.id.progressBar)
        progress.setVisibleIf(show)

        if(show == true)
            findViewById<TextView>(R.id.nextButton).text = EMPTY
        else
            findViewById<TextView>(R.id.nextButton).setText(R.string.register_next)
    }
}
