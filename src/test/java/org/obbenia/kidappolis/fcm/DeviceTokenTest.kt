package org.obbenia.kidappolis.fcm

import android.view.View
import com.google.firebase.iid.FirebaseInstanceId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.birthDateForAge
import org.obbenia.kidappolis.feature.auth.ui.WelcomeActivity
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.feature.settings.ui.SettingsActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.LauncherActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceTokenTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    @Test
    fun tokenIsRegisteredAfterSignInAndUnregisteredAtSignOut() {
        val phone = "+15550001103"
        // The registered and accepted school code unlocks the account, as TestApp.signIn
        // describes.
        TestApp.signIn(phone, schoolCode = "PUSH-1103")
        // birthDateForAge(4) gives a date four years and ten days back, so the child is already 4.
        TestApp.backend.addChild(phone, "Leo", birthDateForAge(4))
        val token = FirebaseInstanceId.getInstance().instanceId.result.token

        val plan = TestApp.follow(TestApp.launch(LauncherActivity::class.java), DevelopmentPlanActivity::class.java)
        // Comparing with a one-element set also proves the backend holds no other token for this
        // phone.
        TestApp.idleUntil("the device token at the backend") { TestApp.backend.deviceTokens(phone) == setOf(token) }

        plan.findViewById<View>(R.id.settingsButton).performClick()
        val settings = TestApp.follow(plan, SettingsActivity::class.java)
        settings.findViewById<View>(R.id.logoutTexView).performClick()

        TestApp.idleUntil("the device token removed") { TestApp.backend.deviceTokens(phone).isEmpty() }
        // Drains every start recorded on settings, because only the last one is the screen shown
        // after logout.
        val started = generateSequence { shadowOf(settings).nextStartedActivity }.map { it.component?.className }.toList()
        assertEquals(WelcomeActivity::class.java.name, started.last())
    }
}
