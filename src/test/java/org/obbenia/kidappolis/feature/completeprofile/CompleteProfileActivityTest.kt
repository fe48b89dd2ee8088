/*
 * Tests the profile completion screen under Robolectric, where a signed-in user with an empty name
 * and email fills in both before adding a first child. submit fills the two fields and taps start
 * without idling, so each test waits for the result it expects. Success moves on to the add-child
 * screen and stores both fields at the backend. A missing name, or an email the backend refuses,
 * keeps the user on the screen with a message.
 */
package org.obbenia.kidappolis.feature.completeprofile

import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.feature.childlist.ui.AddChildActivity
import org.obbenia.kidappolis.feature.completeprofile.ui.CompleteProfileActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.shownTexts
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CompleteProfileActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    private fun CompleteProfileActivity.submit(name: String, email: String) {
        findViewById<EditText>(R.id.fullNameEditText).setText(name)
        findViewById<EditText>(R.id.emailEditText).setText(email)
        findViewById<TextView>(R.id.startButton).performClick()
    }

    @Test
    fun newUserSavesTheProfileAndGoesOnToAddAChild() {
        val phone = "+15550000801"
        // An empty name and email give an account whose profile still has to be completed.
        TestApp.signIn(phone, name = "", email = "", schoolCode = "PROFILE-801")
        val screen = TestApp.launch(CompleteProfileActivity::class.java)

        screen.submit("Grace Parent", "grace@example.org")

        TestApp.idleUntil("the add child screen") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(AddChildActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        val profile = TestApp.backend.profileOf(phone)
        assertEquals("Grace Parent", profile["fullname"].asString)
        assertEquals("grace@example.org", profile["email"].asString)
    }

    @Test
    fun missingNameOrARefusedEmailShowsItsErrorAndStays() {
        TestApp.signIn("+15550000802", name = "", email = "")
        val screen = TestApp.launch(CompleteProfileActivity::class.java)

        // The empty name is caught with its own message.
        screen.submit("", "ada@example.org")
        TestApp.idleUntil("the name error") { "Please enter your full name." in screen.shownTexts() }
        // Advancing the clock lets the second tap count.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // past the button's throttle window

        // An empty email gets past the screen to the backend, and its refusal shows the general
        // error.
        screen.submit("Ada Parent", "")
        TestApp.idleUntil("the backend's refusal") { "Something went wrong. Please try again." in screen.shownTexts() }
        // After the refusal the start button is enabled again, so the user can try once more.
        assertEquals(true, screen.findViewById<TextView>(R.id.startButton).isEnabled)
        // Neither attempt may start another screen.
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
