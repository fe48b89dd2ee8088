/*
 * Tests the account screen under Robolectric against the test backend: loading the signed-in
 * parent's profile, saving an edited phone number, and staying open when the backend refuses the
 * number. Each test signs in with its own phone number and school code and launches the activity.
 * It waits for the profile before editing, so the save never races the load.
 */
package org.obbenia.kidappolis.feature.account

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.feature.account.ui.MyAccountActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.shownTexts
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyAccountActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    /**
     * Shared lookup of the phone field by its id, used by both tests.
     */
    private fun MyAccountActivity.phoneField() = findViewById<EditText>(R.id.phoneNoEditText)

    @Test
    fun showsTheProfileAndSavesANewPhoneNumber() {
        TestApp.signIn("+15550000811", name = "Ada Parent", email = "ada811@example.org", schoolCode = "ACCOUNT-811")
        val screen = TestApp.launch(MyAccountActivity::class.java)

        TestApp.idleUntil("the profile") { "Ada Parent" in screen.shownTexts() }
        assertTrue("ada811@example.org" in screen.shownTexts())
        // The field shows the number without the leading plus, while the backend stores it with
        // one, as the last assertion of this test shows.
        assertEquals("15550000811", screen.phoneField().text.toString())

        screen.phoneField().setText("15550000812")
        screen.findViewById<TextView>(R.id.saveButton).performClick()

        // A successful save finishes the screen with RESULT_OK; the backend record is then found
        // under the new number.
        TestApp.idleUntil("the screen to close") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("+15550000812", TestApp.backend.profileOf("+15550000812")["phone_number"].asString)
    }

    @Test
    fun refusedPhoneNumberShowsItsErrorAndStays() {
        TestApp.signIn("+15550000813", schoolCode = "ACCOUNT-813")
        val screen = TestApp.launch(MyAccountActivity::class.java)
        TestApp.idleUntil("the profile") { screen.phoneField().text.toString() == "15550000813" }

        // A three-digit number takes the refusal path.
        screen.phoneField().setText("123")
        screen.findViewById<TextView>(R.id.saveButton).performClick()

        TestApp.idleUntil("the error") { "The phone number is not correct." in screen.shownTexts() }
        assertFalse(screen.isFinishing)
        // After a refusal the typed text stays in the field and the stored number does not change.
        assertEquals("123", screen.phoneField().text.toString())
        assertEquals("+15550000813", TestApp.backend.profileOf("+15550000813")["phone_number"].asString)
    }
}
