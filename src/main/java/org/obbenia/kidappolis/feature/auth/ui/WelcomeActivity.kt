/*
 * Provides the sign-in entry screen. The buttons start a Facebook login through the injected
 * LoginPresenter with this activity's CallbackManager, open phone login, or show the terms or
 * privacy pages in WebViewActivity. Both sign-in paths are reported to marketingActionDispatcher
 * first. While resumed, a user listener shows the loading state of each path, shows a Facebook
 * error as a snackbar, and moves on to CompleteProfileActivity when AccountStateChecker asks for
 * it. onActivityResult forwards results to the CallbackManager so the Facebook login can finish.
 */
package org.obbenia.kidappolis.feature.auth.ui

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.CallbackManager
import javax.inject.Inject
import login.LoginPresenter
import org.obbenia.kidappolis.feature.completeprofile.ui.CompleteProfileActivity
import org.obbenia.kidappolis.feature.phonelogin.ui.LoginWithPhoneActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.BaseActivity
import org.obbenia.kidappolis.ui.activity.WebViewActivity
import account.AccountStateChecker
import app.util.EMPTY
import app.util.appComponent
import app.util.setOnThrottledClick
import app.util.setVisibleIf
import app.util.showSnackbar
import app.util.startActivity

class WelcomeActivity : BaseActivity() {

    @Inject
    lateinit var authActionsDispatcher: LoginPresenter

    /**
     * loginWithFacebook and onActivityResult use one shared instance, so login results reach the
     * callbacks registered for this screen.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    private fun setupClickListeners() {
        findViewById<FrameLayout>(R.id.facebookLoginButton).setOnThrottledClick {
            // The flag is true on the Facebook path and false on the phone path below.
            marketingActionDispatcher.trackStartSigning(true)
            authActionsDispatcher.loginWithFacebook(this, callbackManager)
        }

        findViewById<TextView>(R.id.phoneLoginButton).setOnThrottledClick {
            marketingActionDispatcher.trackStartSigning(false)
            val intent = Intent(this, LoginWithPhoneActivity::class.java)
            startActivity(intent)
        }

        findViewById<TextView>(R.id.termsAndConditionsTextView).setOnThrottledClick {
            val title = getString(R.string.terms_and_conditions_title)
            val url = "https://api.app.example/terms_and_conditions"

            startActivity(
                this,
                WebViewActivity::class.java,
                WebViewActivity.buildArgs(title, url)
            )
        }

        findViewById<TextView>(R.id.privacyPolicyTextView).setOnThrottledClick {
            val title = getString(R.string.privacy_policy_title)
            val url = "https://www.company.example/privacy-policy"

            startActivity(this, WebViewActivity::class.java, WebViewActivity.buildArgs(title, url))
        }
    }

    override fun onResume() {
        // The listener is set here and cleared in onPause, so state changes reach the screen only
        // while it is resumed.
        setUserListener { state ->
            showFacebookLoading(state.facebookLoading)
            showPhoneLoading(state.phoneLoading)
            completeFacebookLogin(state.facebookFailed, state.facebookError)

            // finishAffinity closes this activity and those below it in the task, so Back doesn't
            // return to the welcome screen.
            if (AccountStateChecker.needsProfileCompletion(state)) {
                startActivity(
                    this,
                    CompleteProfileActivity::class.java,
                    flags = listOf(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                )
                finishAffinity()
            }

        }
        super.onResume()
    }

    override fun onPause() {
        setUserListener(null)
        super.onPause()
    }

    private fun showFacebookLoading(loading: Boolean) {
        val facebookLoadingProgressBar: ProgressBar = findViewById(R.id.facebookLoginProgressBar)
        facebookLoadingProgressBar.setVisibleIf(loading)

        val facebookLoginButtonText: TextView = findViewById(R.id.facebookLoginButtonText)
        facebookLoginButtonText.setVisibleIf(!loading)
    }

    private fun showPhoneLoading(isLoading: Boolean?) {
        val phoneLoadingProgressBar: ProgressBar = findViewById(R.id.phoneLoginProgressBar)
        phoneLoadingProgressBar.setVisibleIf(isLoading)

        // Only true blanks the label while the spinner shows; false or null restores the button
        // text.
        if (isLoading == true) {
            findViewById<TextView>(R.id.phoneLoginButton).text = EMPTY
        } else {
            findViewById<TextView>(R.id.phoneLoginButton).setText(R.string.phone_login_start_with_kidappolis)
        }
    }

    private fun completeFacebookLogin(login: Boolean, error: String?) {
        // The snackbar appears only when facebookFailed is true and an error message is present.
        // The presenter's error is cleared before it is shown.
        if (!login || error == null) {
            return
        }

        authActionsDispatcher.clearFacebookError()
        showSnackbar(this@WelcomeActivity, error)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Facebook SDK's CallbackManager gets its login result only through this forwarding.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent().inject(this)

        setContentView(R.layout.activity_welcome)

        // The listeners look up views, so they are bound after setContentView.
        setupClickListeners()
    }
}
