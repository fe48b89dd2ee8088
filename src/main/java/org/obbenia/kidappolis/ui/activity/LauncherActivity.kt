/*
 * Entry screen that checks for Google Play services and then routes to onboarding or to the
 * development plans, based on the current user. onCreate resets the avatar state and runs the
 * services check. onResume repeats the check and sets a user listener whose callback picks the
 * next screen and finishes this one. onPause dismisses any services dialog and clears the
 * listener, so routing only happens while this screen is resumed.
 */
package org.obbenia.kidappolis.ui.activity

import account.AccountStateChecker
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import app.avatar2.AvatarReset
import child.ChildController
import app.util.appComponent
import app.util.startActivityWithExtras as startActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.feature.valuePropositions.ui.ValuePropositionsActivity

class LauncherActivity : BaseActivity() {

    companion object {
        private const val PLAY_SERVICES_RESOLUTION_REQUEST = 2404
    }

    private var playServicesDialog: Dialog? = null

    lateinit var avatarActionDispatcher: AvatarReset

    lateinit var childActionDispatcher: ChildController

    override fun applyOrientation() {
        // Intentionally empty.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startUxCam()
        appComponent().inject(this)
        avatarActionDispatcher.reset()
        checkPlayServices()
    }

    /**
     * Returns true only when the result is SUCCESS, and false after either showing a resolution
     * dialog or finishing.
     */
    private fun checkPlayServices(): Boolean {
        val availability = GoogleApiAvailability.getInstance()
        val resultCode = availability.isGooglePlayServicesAvailable(this)

        if (resultCode != ConnectionResult.SUCCESS) {
            // When isUserResolvableError accepts the code, a dialog is built for it; otherwise the launcher closes.
            if (availability.isUserResolvableError(resultCode)) {
                // A dialog still on screen from onCreate is kept, so pause dismisses the only one.
                if (playServicesDialog?.isShowing != true) {
                    playServicesDialog =
                            availability.getErrorDialog(
                                    this,
                                    resultCode,
                                    PLAY_SERVICES_RESOLUTION_REQUEST
                            )
                }

                // If getErrorDialog returned null, isShowing on null is not false, so nothing is
                // shown.
                if (playServicesDialog?.isShowing == false) {
                    playServicesDialog?.show()
                }
            } else {
                finish()
            }

            return false
        }

        return true
    }

    override fun onPause() {
        // Clearing the listener keeps a user update from routing while paused; onResume sets it
        // again.
        playServicesDialog?.dismiss()
        setUserListener(null)
        super.onPause()
    }

    override fun onResume() {
        checkPlayServices()
        setUserListener { user ->
            if (!AccountStateChecker.isLoggedIn(user) || !AccountStateChecker.isAccountComplete(user.account)) {
                startActivity(
                        ValuePropositionsActivity::class.java,
                        flags = listOf(
                                Intent.FLAG_ACTIVITY_CLEAR_TASK,
                                Intent.FLAG_ACTIVITY_NEW_TASK
                        ),
                        uri = intent.data
                )
            } else {
                childActionDispatcher.loadDevelopmentPlans()
                startActivity(Intent(this, DevelopmentPlanActivity::class.java))
            }
            // Both branches finish the launcher so back does not return to it.
            finish()
        }
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        setVisible(true)
    }


}
