/*
 * Base class for the app's screens that ties each resumed screen to the account state held by the
 * session manager. onCreate injects the dependencies. Each onResume applies the orientation and
 * subscribes to account states, and onPause passes that subscription back to be dropped. When a
 * state shows an ended session outside the welcome screen, the stored device token may be
 * unregistered, a logout may be tracked, the app state is reset and the user is sent to the
 * welcome screen. Every state then reaches the optional listener and may send the user to the
 * school-code screen.
 */
package org.obbenia.kidappolis.ui.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.analytics2.AnalyticsTracker
import app.devicetoken.DeviceTokenRegistrar
import app.toolbar.ToolbarBuilder
import app.util.appStore
import app.util.isTablet
import app.util.startActivityWithExtras as launchActivity
import app.util.showAlertDialog
import app.util.showSnackbar
import app.util.appComponent
import auth.state.AppStateReset
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.uxcam.OnVerificationListener
import com.uxcam.UXCam
import javax.inject.Inject
import org.obbenia.kidappolis.feature.auth.ui.WelcomeActivity
import org.obbenia.kidappolis.feature.payments.ui.EnterSchoolCodeActivity
import org.obbenia.kidappolis.feature.payments.ui.NoCodeActivity
import org.obbenia.kidappolis.school.R
import session.SessionManager
import io.reactivex.disposables.Disposable
import account.AccountState
import account.AccountStateChecker

abstract class BaseActivity : AppCompatActivity() {

    /**
     * These fields are lateinit and are filled by appComponent().inject in onCreate, so reading
     * them before that throws.
     */
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var fcmTokenManager: DeviceTokenRegistrar
    @Inject lateinit var marketingActionDispatcher:  AnalyticsTracker

    /**
     * Called with each account state before the school-code check; when null, nothing is called.
     */
    private var userListener: ((AccountState) -> Unit)? = null
    /**
     * Subclasses return false to turn off the school-code redirect in handleUserUpdate.
     */
    protected open fun isSchoolCodeRequired(): Boolean = true

    /**
     * Holds the subscription made by the latest onResume, which onPause hands to
     * sessionManager.unsubscribe.
     */
    private var userSubscription: Disposable? = null

    val toolbarBuilder by lazy { ToolbarBuilder()  }
    /**
     * Lazy, so the first access finds R.id.toolbar and installs it as the support action bar with
     * its title hidden; a layout holding that id must already be set.
     */
    val toolbar        by lazy { findToolbar()     }

    private fun findToolbar(): Toolbar {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.let { bar -> bar.setDisplayShowTitleEnabled(false) }
        toolbar.title = null
        return toolbar
    }

    open fun applyOrientation() {
        // Tablets follow the sensor and phones are locked to portrait; onResume reapplies this, so
        // overrides take effect each time the screen returns.
        requestedOrientation = if (isTablet(this)) ActivityInfo.SCREEN_ORIENTATION_SENSOR else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    fun setUserListener(listener: ((AccountState) -> Unit)?) {
        this.userListener = listener
    }

    fun showUpdateDialog() {
        showAlertDialog(this, R.string.new_version_available_alert_title,
            R.string.new_version_available_alert_message,
            R.string.new_version_available_alert_update) { _: View -> openPlayStore() }
    }

    /**
     * Empty by default; showNetworkError calls it after showing the snackbar.
     */
    open fun onConnectionLost() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent().inject(this)
    }

    fun showNetworkError() {
        showSnackbar(this, R.string.general_network_not_available)
        onConnectionLost()
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribes only when onResume has made a subscription, so state updates stop reaching
        // a paused screen.
        userSubscription?.let { subscription -> sessionManager.unsubscribe(subscription) }
    }

    override fun onResume() {
        super.onResume();
        applyOrientation()
        userSubscription = sessionManager.subscribe { state ->
            if (AccountStateChecker.isSessionEnded(state) && this !is WelcomeActivity) {
                // The stored device token is unregistered only when the ended session is also not
                // complete.
                if (!AccountStateChecker.isSessionComplete(state)) {
                    fcmTokenManager.unregisterStoredToken()
                }
                if (state.isSignedOut) {
                    marketingActionDispatcher.trackLogout()
                }
                // The token cleanup, logout tracking and AppStateReset event all run before the redirect
                // finishes this activity.
                appStore.dispatch(AppStateReset())
                redirectToWelcome()
            }
            // Runs for every state, even right after the redirect to the welcome screen has been
            // started.
            handleUserUpdate(state)
        }
    }

    private fun handleUserUpdate(state: AccountState) {
        userListener?.invoke(state)
        if(isSchoolCodeRequired()){
            // Redirects only when the checker says a code is required and the state's school code
            // is not blank; a required code with a blank school code does nothing.
            if (AccountStateChecker.isCodeRequired(state) && !AccountStateChecker.isBlank(state.schoolCode())) {
                if (this !is EnterSchoolCodeActivity && this !is NoCodeActivity) {
                    launchActivity(EnterSchoolCodeActivity::class.java, null, listOf(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT))
                    // REORDER_TO_FRONT brings an existing code screen forward, and finishAffinity
                    // then closes this activity and the ones below it in the task that share its
                    // affinity.
                    finishAffinity()
                }
            }
        }

    }

    private fun openPlayStore() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
            intent.setPackage("com.android.vending")
            // Opens this package's web listing inside the Play Store app only; if that app is
            // missing, the ActivityNotFoundException is caught and nothing opens.
            startActivity(intent)
        } catch (e: ActivityNotFoundException) { }
    }

    private fun redirectToWelcome() {
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to a screen that
        // was signed in.
        launchActivity(WelcomeActivity::class.java, null, listOf(Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    fun startUxCam() {
        UXCam.startWithKey("UXCAM_APP_KEY")
        UXCam.addVerificationListener(object : OnVerificationListener {
            // After UXCam verifies the key, the session and user recording links are added to
            // Crashlytics as custom keys, and a profile refresh is tracked.
            override fun onVerificationSuccess() {
                val crashlytics = FirebaseCrashlytics.getInstance()
                crashlytics.setCustomKey("UXCam: Session Recording link", UXCam.urlForCurrentSession())
                crashlytics.setCustomKey("UXCam: User Recordings link", UXCam.urlForCurrentUser())
                marketingActionDispatcher.trackProfileRefresh()
            }

            override fun onVerificationFailed(s: String) {

            }
        })
    }
}
