/*
 * Tests under Robolectric the receiver for GCM broadcasts aimed at Mixpanel. Pushes that carry
 * Mixpanel's keys become notifications, and registration broadcasts store the registration id on
 * the Mixpanel people profile. Every test sends its intent through broadcast and then checks the
 * notification manager or the MixpanelAPI instance for the token shown. The registration test
 * first signs in through the screens, so that people is identified before any registration
 * arrives.
 */
package org.obbenia.kidappolis.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.analytics.signInThroughScreens
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.ui.activity.LauncherActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MixpanelGCMReceiverTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()

        /**
         * Raw GCM action strings; the receiver is reached by matching these actions.
         */
        const val RECEIVE = "com.google.android.c2dm.intent.RECEIVE"
        const val REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION"
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Looked up again on each access; the people assertions read through this instance.
     */
    private val mixpanel get() = MixpanelAPI.getInstance(app, "YOUR_MIXPANEL_TOKEN")

    /** Sends a GCM intent to this app, as Google Play services would (Robolectric matches actions only). */
    private fun broadcast(intent: Intent) {
        // Setting the package keeps the broadcast addressed to this app only, and idling
        // afterwards lets the receiver finish before the test asserts.
        app.sendBroadcast(intent.setPackage(app.packageName))
        TestApp.idle()
    }

    @Test
    fun mixpanelPushShowsNotificationWithTheAppIcon() {
        // mp_message gives the body and mp_title the title, as the assertions below read them
        // back.
        broadcast(Intent(RECEIVE).putExtra("mp_message", "New tasks are waiting").putExtra("mp_title", "This week"))

        val posted = shadowOf(notifications).allNotifications
        assertEquals(1, posted.size)
        val notification = posted[0]
        // The small icon is compared by resource id with the app's own notification drawable.
        assertEquals(R.drawable.ic_notification_icon, notification.smallIcon.resId)
        assertEquals("This week", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("New tasks are waiting", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        notification.contentIntent.send()
        // A tap on this notification opens the launcher screen rather than one particular feature.
        assertEquals(LauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun pushWithoutMixpanelMessageShowsNothing() {
        // Without mp_message the push is not Mixpanel's, so nothing may be posted.
        broadcast(Intent(RECEIVE).putExtra("message", "Not for Mixpanel"))

        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun registrationIdIsGivenToMixpanelPeople() {
        val userId = signInThroughScreens("+15550001107", "Ada Parent", "ada1107@example.org")
        // The push id belongs to the people profile, so the test waits until people carries the
        // signed-in user's id before sending registrations.
        TestApp.idleUntil("the user identified in Mixpanel") { mixpanel.people.distinctId == userId }

        // A registration carrying only an error extra must leave the push id unset; the one after
        // it sets the id.
        broadcast(Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"))
        assertNull(mixpanel.people.pushRegistrationId)

        broadcast(Intent(REGISTRATION).putExtra("registration_id", "gcm-1107"))
        assertEquals("gcm-1107", mixpanel.people.pushRegistrationId)
    }
}
