/*
 * Drives phone sign-in from the number screen, through the SMS code screen, to profile completion,
 * against the test backend's SMS outbox. requestCode types the number without its plus, sends it
 * and follows to FinishLoginWithPhoneActivity. smsTo reads the last message sent to that number,
 * and the code is its six-digit run. The buttons ignore repeat clicks within a throttle window, so
 * the local tap advances the main looper after each click. Tests cover a typed code, a code filled
 * in from an SMS Retriever broadcast, refused numbers, a refused code request and wrong codes.
 */
package org.obbenia.kidappolis.signin

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.feature.completeprofile.ui.CompleteProfileActivity
import org.obbenia.kidappolis.feature.phonelogin.ui.FinishLoginWithPhoneActivity
import org.obbenia.kidappolis.feature.phonelogin.ui.LoginWithPhoneActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.shownTexts
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.prefs.SharedPreferencesSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    /** A tap, then the end of the button's throttle window, so the next tap counts too. */
    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Sets the text directly, with no idling afterwards.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    /** The number screen, from the typed digits to the code screen the app opens once the SMS is sent. */
    private fun requestCode(phone: String): FinishLoginWithPhoneActivity {
        val login = TestApp.launch(LoginWithPhoneActivity::class.java)
        // The field takes digits only, so the leading plus is dropped.
        login.type(R.id.phone_number_input_editText, phone.removePrefix("+"))
        login.tap(R.id.nextButton)
        // The code screen opens only once the backend has answered the code request.
        TestApp.idleUntil("the code screen") { shadowOf(login).peekNextStartedActivity() != null }
        val passcode = TestApp.follow(login, FinishLoginWithPhoneActivity::class.java)
        // The prompt repeats the full number, plus included.
        assertTrue(passcode.shownTexts().contains("Enter the code we sent by SMS to $phone"))
        return passcode
    }

    /**
     * Takes the newest message to that number; it throws if none was sent.
     */
    private fun smsTo(phone: String) = TestApp.backend.outbox.last { it.phoneNumber == phone }.text

    private fun assertSignedInAndRoutedOn(passcode: FinishLoginWithPhoneActivity) {
        // Waits for the code screen to start its next activity, then follows it to profile
        // completion.
        TestApp.idleUntil("the profile screen") { shadowOf(passcode).peekNextStartedActivity() != null }
        TestApp.follow(passcode, CompleteProfileActivity::class.java)
        val stored = SharedPreferencesSession(RuntimeEnvironment.getApplication())
        // Both tokens must be stored for the sign-in to count.
        assertTrue(stored.getAccessToken().isNotEmpty() && stored.getRefreshToken().isNotEmpty())
    }

    @Test
    fun typedSmsCodeSignsTheUserIn() {
        val phone = "+15550000701"
        val passcode = requestCode(phone)

        // The code is the first run of six digits in the SMS; !! fails the test if there is none.
        val code = Regex("[0-9]{6}").find(smsTo(phone))!!.value
        passcode.type(R.id.passcode_input_editText, code)
        passcode.tap(R.id.doneButton)

        assertSignedInAndRoutedOn(passcode)
    }

    @Test
    fun smsRetrieverFillsInTheCodeThatSignsTheUserIn() {
        val phone = "+15550000702"
        val passcode = requestCode(phone)

        // Broadcasts the retriever's success intent carrying the whole SMS text, as Play services
        // would deliver it.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, smsTo(phone)))
        TestApp.idle()
        val code = Regex("[0-9]{6}").find(smsTo(phone))!!.value
        // The screen has pulled the same six digits out of the message and filled them into the
        // field.
        assertEquals(code, passcode.findViewById<TextView>(R.id.passcode_input_editText).text.toString())
        passcode.tap(R.id.doneButton)

        assertSignedInAndRoutedOn(passcode)
    }

    @Test
    fun emptyOrInvalidNumbersAreRefused() {
        val login = TestApp.launch(LoginWithPhoneActivity::class.java)
        val layout = login.findViewById<TextInputLayout>(R.id.phone_number_input_layout)
        // Each input is paired with the error its layout must show: empty, too short, then a
        // country code that is refused.
        val refusals = listOf(
            "" to "Please enter your phone number.",
            "1555" to "The phone number format is not valid.",
            "05550000703" to "This country code is not supported."
        )
        for ((digits, message) in refusals) {
            // The same field is overwritten each round, and tap's one-second wait keeps each click
            // from being throttled.
            login.type(R.id.phone_number_input_editText, digits)
            login.tap(R.id.nextButton)
            TestApp.idleUntil("the error for '$digits'") { layout.error?.toString() == message }
        }
        // None of the refusals moved on to the code screen.
        assertTrue(shadowOf(login).peekNextStartedActivity() == null)
    }

    @Test
    fun aRefusalWithAnUnlistedCodeShowsTheErrorAndEndsTheWait() {
        // The next code request is refused with HTTP 429 and a backend code the test name calls
        // unlisted, so only the generic message can be shown.
        TestApp.backend.refuseNext("POST sessions/phone", 429, 4290, "Too many requests")
        val login = TestApp.launch(LoginWithPhoneActivity::class.java)
        login.type(R.id.phone_number_input_editText, "15550000705")
        login.tap(R.id.nextButton)

        TestApp.idleUntil("the error") { "Something went wrong. Please try again." in login.shownTexts() }
        // The next button shows its normal label again, which shows the wait has ended.
        assertEquals(login.getString(R.string.register_next), login.findViewById<TextView>(R.id.nextButton).text.toString())
    }

    @Test
    fun everyWrongCodeShowsTheError() {
        val passcode = requestCode("+15550000704")
        val layout = passcode.findViewById<TextInputLayout>(R.id.passcode_input_layout)

        // Two wrong codes in a row check that the error appears every time, not only on the first
        // try.
        for (wrong in listOf("000000", "000001")) {
            passcode.type(R.id.passcode_input_editText, wrong)
            passcode.tap(R.id.doneButton)
            TestApp.idleUntil("the error for $wrong") { layout.error?.toString() == "The code is not valid. Please check it and try again." }
        }
        // No wrong code led to another screen.
        assertTrue(shadowOf(passcode).peekNextStartedActivity() == null)
    }
}
