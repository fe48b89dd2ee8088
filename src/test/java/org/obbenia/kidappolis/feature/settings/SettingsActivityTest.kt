/*
 * Tests the settings screen, whose three switches mirror the profile's notification settings and
 * save each change to the backend. switches reads the screen and settingsOf reads the stored
 * profile, both in push, reminder, marketing order, so the two lists compare directly. loaded
 * waits until the push switch is enabled, and the tests treat that as the sign that a load or save
 * has finished before clicking again. Further tests cover the help and account links and sign-out.
 */
package org.obbenia.kidappolis.feature.settings

import android.widget.Switch
import account.AccountStateChecker
import app.util.appStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.feature.account.ui.MyAccountActivity
import org.obbenia.kidappolis.feature.auth.ui.WelcomeActivity
import org.obbenia.kidappolis.feature.settings.ui.SettingsActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.shownTexts
import org.obbenia.kidappolis.ui.activity.WebViewActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    private fun SettingsActivity.switches() =
        listOf(R.id.pushSwitch, R.id.reminderSwitch, R.id.marketingSwitch).map { findViewById<Switch>(it).isChecked }

    /**
     * The keys map in the same order as switches: reminder is text_messages and marketing is
     * email_notifications.
     */
    private fun settingsOf(phone: String) = TestApp.backend.profileOf(phone)["notification_settings"].asJsonObject
        .let { s -> listOf("push_notifications", "text_messages", "email_notifications").map { s[it].asBoolean } }

    private fun SettingsActivity.loaded() = TestApp.idleUntil("the settings") { findViewById<Switch>(R.id.pushSwitch).isEnabled }

    @Test
    fun eachSwitchSavesOnlyItsOwnSetting() {
        val phone = "+15550000821"
        TestApp.signIn(phone)
        val screen = TestApp.launch(SettingsActivity::class.java)
        screen.loaded()
        assertEquals(listOf(true, true, true), screen.switches())

        // Clicking the row, not the switch, toggles the setting; only text_messages may change.
        screen.findViewById<android.view.View>(R.id.reminderRow).performClick()
        TestApp.idleUntil("the text setting saved") { settingsOf(phone) == listOf(true, false, true) }
        // Waits for the switches to be enabled again, so the next click is not made while the
        // screen is still busy.
        screen.loaded()
        screen.findViewById<android.view.View>(R.id.marketingRow).performClick()
        TestApp.idleUntil("the email setting saved") { settingsOf(phone) == listOf(true, false, false) }
        screen.loaded()
        assertEquals(listOf(true, false, false), screen.switches())
    }

    @Test
    fun aFailedSaveTurnsTheSwitchBack() {
        val phone = "+15550000822"
        TestApp.signIn(phone)
        val screen = TestApp.launch(SettingsActivity::class.java)
        screen.loaded()

        // Only the next save is refused, and it is set up after the load has finished, so the load
        // itself succeeds.
        TestApp.backend.refuseNext("PUT profile/notification_settings")
        screen.findViewById<android.view.View>(R.id.pushRow).performClick()

        TestApp.idleUntil("the error") { "Something went wrong. Please try again." in screen.shownTexts() }
        // The switch is back on, and the backend kept every setting as it was.
        assertEquals(listOf(true, true, true), screen.switches())
        assertEquals(listOf(true, true, true), settingsOf(phone))
        screen.loaded()
    }

    @Test
    fun aFailedLoadLeavesTheSwitchesUsable() {
        TestApp.signIn("+15550000825")
        // The profile load fails; the switches must still end up enabled.
        TestApp.backend.refuseNext("GET profile")
        val screen = TestApp.launch(SettingsActivity::class.java)

        // Passes only if the push switch becomes enabled despite the failed load.
        screen.loaded()
    }

    @Test
    fun helpAndMyAccountOpenTheirScreens() {
        TestApp.signIn("+15550000823")
        val screen = TestApp.launch(SettingsActivity::class.java)

        screen.findViewById<android.view.View>(R.id.helpLinearLayout).performClick()
        // The help row opens a WebViewActivity titled Help.
        val help = TestApp.follow(screen, WebViewActivity::class.java)
        assertTrue("Help" in help.shownTexts())

        // The settings screen is still used after it started the help screen.
        screen.findViewById<android.view.View>(R.id.editAccountButton).performClick()
        assertEquals(MyAccountActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun signOutClearsTheSessionAndReturnsToWelcome() {
        TestApp.signIn("+15550000824")
        val screen = TestApp.launch(SettingsActivity::class.java)

        screen.findViewById<android.view.View>(R.id.logoutTexView).performClick()
        TestApp.idle()

        // Sign-out starts Welcome, finishes the screen and leaves the app store's auth state
        // logged out.
        assertEquals(WelcomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
        assertFalse(AccountStateChecker.isLoggedIn(appStore.state.authState))
    }
}
