/*
 * Tests the FCM messaging service under Robolectric by handing it the same intents Firebase uses,
 * then checking the notifications it posts and the device tokens that the shared test backend
 * records. Each test builds an intent with message or newToken and passes it to deliver. It then
 * inspects the shadow NotificationManager, the next started activity or TestApp.backend. The
 * backend is started once for the whole class and awaitCalls runs after every test, so the tests
 * share one backend and keep their state apart with distinct phone numbers and tokens.
 */
package org.obbenia.kidappolis.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FCMServiceTest {

    companion object {
        /**
         * Runs once before any test in the class; JvmStatic is needed because JUnit's BeforeClass
         * requires a static method.
         */
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    /**
     * Getters rather than stored values, so each access reads the application Robolectric set up
     * for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Delivers an intent to the service the way Firebase does: a started command. */
    private fun deliver(intent: Intent) {
        // A fresh service is built for every delivery; create must come before startCommand, here
        // called with flags 0 and start id 1, and the intent's action decides whether it is a
        // message or a new token.
        Robolectric.buildService(FCMService::class.java, intent).create().startCommand(0, 1)
        TestApp.idle()
    }

    /**
     * Each pair becomes one string extra on a messaging-event intent; passing no pairs gives an
     * event with no extras at all.
     */
    private fun message(vararg data: Pair<String, String>) =
        Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).apply { data.forEach { putExtra(it.first, it.second) } }

    private fun newToken(token: String) =
        Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra(FirebaseMessagingService.EXTRA_TOKEN, token)

    @Test
    fun pushMessageShowsNotificationThatOpensTheDevelopmentPlan() {
        // The title asserted below is fixed and not taken from the payload; only the message extra
        // becomes the body.
        deliver(message("message" to "Time for today's task", "from" to "1234"))

        val posted = shadowOf(notifications).allNotifications
        assertEquals(1, posted.size)
        val notification = posted[0]
        assertEquals("kidappolis_default", notification.channelId)
        // The channel has to exist at the manager by the time the notification is posted, so its
        // name is read back from there.
        assertEquals("Notifications", notifications.getNotificationChannel("kidappolis_default").name)
        assertEquals("Kidappolis", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The body is read as big text, so the whole message is kept in the expanded form and not
        // only in the collapsed line.
        assertEquals("Time for today's task", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)

        // Sending the content intent and then reading the next started activity checks where a tap
        // leads; CLEAR_TOP makes an open plan screen come to the front instead of stacking a new
        // one.
        notification.contentIntent.send()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(DevelopmentPlanActivity::class.java.name, opened.component?.className)
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }

    @Test
    fun pushWithoutMessageShowsNothing() {
        // Two cases: data with no message key, and an event with no extras at all; neither of them
        // may post.
        deliver(message("campaign" to "spring"))
        deliver(Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT))

        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }

    @Test
    fun newTokenIsRegisteredAndReplacesTheOldOne() {
        val phone = "+15550001101"
        TestApp.signIn(phone)

        deliver(newToken("token-1101-a"))
        // The token reaches the backend only after the call has completed, so the test waits on
        // the backend's set instead of asserting at once.
        TestApp.idleUntil("the first token at the backend") { TestApp.backend.deviceTokens(phone) == setOf("token-1101-a") }

        deliver(newToken("token-1101-b"))
        // Comparing with a one-element set proves the old token was removed, not just that the new
        // one was added.
        TestApp.idleUntil("the new token in place of the old one") { TestApp.backend.deviceTokens(phone) == setOf("token-1101-b") }
    }

    @Test
    fun tokenReceivedWhileSignedOutIsNotSent() {
        // Counting every request, not only token uploads, means any call to the backend while
        // signed out fails the test.
        val before = TestApp.backend.requestCount
        deliver(newToken("token-1102"))

        // When nothing should happen there is no event to wait for, so a fixed pause and an idle
        // come before the count is compared.
        Thread.sleep(300)
        TestApp.idle()
        assertEquals(before, TestApp.backend.requestCount)
    }
}
