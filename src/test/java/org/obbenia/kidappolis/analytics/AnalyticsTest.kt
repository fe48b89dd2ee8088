package org.obbenia.kidappolis.analytics

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.onesignal.OneSignal
import com.uxcam.UXCam
import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.feature.auth.ui.WelcomeActivity
import org.obbenia.kidappolis.feature.completeprofile.ui.CompleteProfileActivity
import org.obbenia.kidappolis.feature.phonelogin.ui.LoginWithPhoneActivity
import org.obbenia.kidappolis.ui.activity.LauncherActivity
import org.obbenia.kidappolis.feature.settings.ui.SettingsActivity
import org.obbenia.kidappolis.school.R
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * MixpanelAPI.getInstance is keyed by token, so this reads the instance the app reports
     * through only while the token matches the app's.
     */
    private val mixpanel get() = MixpanelAPI.getInstance(app, "YOUR_MIXPANEL_TOKEN")

    /** Every people property queued for Mixpanel so far, the last value of each. */
    private fun peopleFields(): Map<String, Any?> =
        mixpanelQueue(app, "people").mapNotNull { it.optJSONObject("\$set") }
            .flatMap { set -> set.keys().asSequence().map { it to set.get(it) }.toList() }.toMap()

    @Test
    fun signInIdentifiesTheUserWithTheProfileFields() {
        val phone = "+15550001105"
        // The returned id is the backend's own user id, read from the sign-in token, so it can be
        // compared with what each SDK was told.
        val userId = signInThroughScreens(phone, "Ada Lovelace", "ada1105@example.org")

        // Identification happens only after the backend answers, so the test waits for it.
        TestApp.idleUntil("the user identified in Mixpanel") { mixpanel.distinctId == userId }
        assertEquals(userId, mixpanel.people.distinctId)
        assertEquals("kidappolis_school_edition", mixpanel.superProperties.getString("app_name"))
        assertEquals(userId, OneSignal.getExternalUserId())
        assertEquals("ada1105@example.org", OneSignal.getEmail())
        assertEquals(phone, OneSignal.getSMSNumber())
        assertEquals(userId, UXCam.getUserIdentity())

        // People properties are queued later than the identify call. The test waits for $name, and
        // peopleFields keeps the newest value of each key.
        TestApp.idleUntil("the profile fields queued for Mixpanel people") { "\$name" in peopleFields() }
        val fields = peopleFields()
        assertEquals("ada1105@example.org", fields["\$email"])
        assertEquals(phone, fields["\$phone"])
        assertEquals(userId, fields["user_id"])
        assertEquals(true, fields["notification_enabled"])

        // Moves the main looper's clock 4 seconds ahead, so work posted with a delay runs before
        // waiting for the three sign-in events.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        TestApp.idleUntil("the sign-in events queued") {
            mixpanelEvents(app).containsAll(listOf("start_signing", "signing_by_phone_sms_send", "signing_success"))
        }
    }

    @Test
    fun signOutResetsTheUserEverywhere() {
        val userId = signInThroughScreens("+15550001106", "Grace Hopper", "grace1106@example.org")
        TestApp.idleUntil("the user identified in Mixpanel") { mixpanel.distinctId == userId }

        val settings = TestApp.launch(SettingsActivity::class.java)
        // Logs out from the settings screen, the path a user takes.
        settings.findViewById<View>(R.id.logoutTexView).performClick()

        // Sign-out gives Mixpanel a new distinct id. It also drops the app_name super property and
        // clears the OneSignal external id, email and SMS number.
        TestApp.idleUntil("a new anonymous Mixpanel user") { mixpanel.distinctId != userId }
        assertFalse(mixpanel.superProperties.has("app_name"))
        assertNull(OneSignal.getExternalUserId())
        assertNull(OneSignal.getEmail())
        assertNull(OneSignal.getSMSNumber())
        TestApp.idleUntil("the logout event queued") { "logout" in mixpanelEvents(app) }
    }

    @Test
    fun oneSignalStartsWithTheApp() {
        // Only launching the app, with no sign-in, is enough to start OneSignal.
        TestApp.launch(LauncherActivity::class.java)

        assertTrue(OneSignal.isInitialized())
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.getAppId())
    }

    @Test
    fun completedProfileSendsTheNameFields() {
        // Blank name and email at the backend make the app open CompleteProfileActivity after
        // sign-in, which awaitStarted waits for.
        signInThroughScreens("+15550001108", "", "")
        val form = awaitStarted(CompleteProfileActivity::class.java)
        form.findViewById<EditText>(R.id.fullNameEditText).setText("Ann Lee Smith")
        form.findViewById<EditText>(R.id.emailEditText).setText("ann1108@example.org")
        form.findViewById<View>(R.id.startButton).performClick()

        // The full name is split at its first space, so "Ann Lee Smith" gives first name Ann and
        // last name "Lee Smith".
        TestApp.idleUntil("the names queued for Mixpanel people") { peopleFields()["\$last_name"] == "Lee Smith" }
        val fields = peopleFields()
        assertEquals("Ann Lee Smith", fields["\$name"])
        assertEquals("Ann", fields["\$first_name"])
        TestApp.idleUntil("the profile event queued") { "complete_profile_finished" in mixpanelEvents(app) }
    }

    @Test
    fun refusedPhoneNumberIsTrackedWithTheErrorCode() {
        val welcome = TestApp.launch(WelcomeActivity::class.java)
        welcome.findViewById<View>(R.id.phoneLoginButton).performClick()
        val numberScreen = TestApp.follow(welcome, LoginWithPhoneActivity::class.java)
        // The backend refuses this number. The event's phone_number is "+1555", with the plus
        // added, and error_code is the backend's 7007.
        numberScreen.findViewById<EditText>(R.id.phone_number_input_editText).setText("1555")
        numberScreen.findViewById<View>(R.id.nextButton).performClick()

        TestApp.idleUntil("the failure event queued") { "signing_by_phone_failed" in mixpanelEvents(app) }
        // Takes the newest event of that name, since the queue keeps older ones too.
        val failure = mixpanelQueue(app, "events").last { it.getString("event") == "signing_by_phone_failed" }
        assertEquals("+1555", failure.getJSONObject("properties").getString("phone_number"))
        assertEquals(7007, failure.getJSONObject("properties").getInt("error_code"))
    }
}
