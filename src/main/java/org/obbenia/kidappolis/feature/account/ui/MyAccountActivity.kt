/*
 * Shows the signed-in profile and lets the user change their phone number. The injected
 * ProfilePresenter is attached when the window attaches and detached when it detaches. While
 * attached, it drives the screen through the PhoneCodeView callbacks setLoading, showErrorMessage,
 * showProfile and showCodeSent. showProfile fills the fields and installs a PhoneTextWatcher,
 * which enables Save only when the typed number differs from the stored one. Save sends the number
 * with a "+" in front to requestPhoneVerification, and showCodeSent then returns RESULT_OK and
 * finishes.
 */
package org.obbenia.kidappolis.feature.account.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tobiasschuerg.prefixsuffix.PrefixSuffixEditText
import com.uxcam.UXCam
import app.signin.view.PhoneCodeView
import javax.inject.Inject
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import app.profile3.ProfilePresenter
import app.model.ProfileModel
import app.toolbar2.ToolbarBackIcon
import app.util.KeyboardHelper
import app.util.appComponent
import app.util.setOnThrottledClick
import app.util.setVisibleIf
import app.util.showSnackbar

class MyAccountActivity : BaseActivity(), PhoneCodeView {
    @Inject
    lateinit var presenter: ProfilePresenter

    private var phoneTextWatcher: PhoneTextWatcher? = null

    /**
     * onCreate has already run inject by this point, so presenter is set before it is attached.
     */
    public override fun onAttachedToWindow() {
        presenter.attachView(this)
        super.onAttachedToWindow()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before anything reads presenter.
        appComponent().inject(this)

        setContentView(R.layout.activity_my_account)

        // These steps look up views, so they must follow setContentView.
        occludeSensitiveViews()
        setupToolbar()
        initPhoneField()
        bindButtonClicks()
    }

    public override fun onDetachedFromWindow() {
        presenter.detachView()
        super.onDetachedFromWindow()
    }

    override fun setLoading(loading: Boolean) {
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        progressBar.setVisibleIf(loading)

        // The main container is the inverse of the progress bar, so only one of the two shows at a
        // time.
        findViewById<LinearLayout>(R.id.mainContainer).setVisibleIf(!loading)
    }

    override fun showErrorMessage(stringId: Int) {
        showSnackbar(this, stringId)
    }

    override fun showProfile(profile: ProfileModel?) {
        // A null profile leaves the screen as it is.
        val profileModel = profile ?: return
        // The watcher of an earlier profile is removed before the field is refilled, so only the
        // latest stored number is compared.
        phoneTextWatcher?.let { findViewById<PrefixSuffixEditText>(R.id.phoneNoEditText).removeTextChangedListener(it) }
        val fullNameView = findViewById<TextView>(R.id.full_name_label)
        fullNameView.text = profileModel.profileName

        val emailTextView = findViewById<TextView>(R.id.email_label)
        emailTextView.text = profileModel.profileEmail

        // The field shows "+" as its prefix, so the stored leading "+" is dropped: "+4412" is
        // shown as "4412".
        findViewById<PrefixSuffixEditText>(R.id.phoneNoEditText).setText(profileModel.phoneNumber?.removePrefix("+"))

        // This puts the cursor at the end of the refilled number.
        findViewById<EditText>(R.id.phoneNoEditText).setSelection(findViewById<EditText>(R.id.phoneNoEditText).text?.length ?: 0)

        // The watcher keeps this profile, so its comparisons use the number just shown.
        phoneTextWatcher = PhoneTextWatcher(profileModel, this)
        findViewById<PrefixSuffixEditText>(R.id.phoneNoEditText).addTextChangedListener(phoneTextWatcher)
    }

    /**
     * This is a nested class, not an inner one, so it takes the activity explicitly. It can still
     * call the activity's private buildPhoneNumber.
     */
    class PhoneTextWatcher(
            private val profile: ProfileModel,
            private val activity: MyAccountActivity): TextWatcher {

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(editable: Editable?) {

            // Save is disabled when the field is empty and no number is stored, and also when the
            // editable is null.
            val isTextEmpty = if(editable != null) {
                editable.toString().isEmpty() && profile.phoneNumber.isNullOrBlank()
            } else {
                true
            }

            if (isTextEmpty) {
                activity.findViewById<TextView>(R.id.saveButton).isEnabled = false
            } else {
                // This compares "+" plus the field text with the stored number. If "+4412" is
                // stored, "4412" gives equal values and disables Save, while "44123" enables it.
                // An emptied field with a stored number gives "+", which differs, so Save is
                // enabled.
                activity.findViewById<TextView>(R.id.saveButton).isEnabled = activity.buildPhoneNumber() != profile.phoneNumber
            }

        }

    }

    override fun showCodeSent() {
        showSnackbar(this, R.string.settings_account_phone_saved)

        // RESULT_OK tells the calling screen that the phone number was saved.
        setResult(RESULT_OK)
        finish()
    }

    // ------------------------------------------
    // Private methods
    // ------------------------------------------

    private fun occludeSensitiveViews() {
        // Occlude all views which display sensitive information.
        UXCam.occludeSensitiveView(findViewById<TextView>(R.id.full_name_label))
        UXCam.occludeSensitiveView(findViewById<TextView>(R.id.email_label))
        UXCam.occludeSensitiveView(findViewById<PrefixSuffixEditText>(R.id.phoneNoEditText))
    }

    private fun setupToolbar() {
        toolbarBuilder.addDecorator(
                ToolbarBackIcon(onBackSelected = {
                    onBackPressed()
                })
        ).inflate(findViewById<Toolbar>(R.id.toolbar), R.layout.my_account_activity_toolbar)
    }

    private fun bindButtonClicks() {
        findViewById<TextView>(R.id.cancelButton).setOnThrottledClick { onBackPressed() }
        findViewById<TextView>(R.id.saveButton).setOnThrottledClick {
            KeyboardHelper.hideKeyboard(findViewById<PrefixSuffixEditText>(R.id.phoneNoEditText))
            presenter.requestPhoneVerification(buildPhoneNumber())
        }
    }

    /**
     * This adds back the "+" that showProfile strips for display.
     */
    private fun buildPhoneNumber(): String = "+" + findViewById<PrefixSuffixEditText>(R.id.phoneNoEditText).text

    private fun initPhoneField() {
        val input = findViewById<PrefixSuffixEditText>(R.id.phoneNoEditText)
        // The field holds "1" until showProfile replaces it. No watcher is attached yet, so this
        // doesn't change the Save state.
        input.setText("1")
        input.prefix = "+"
    }
}
