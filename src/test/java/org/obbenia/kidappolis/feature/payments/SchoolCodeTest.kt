/*
 * Exercises the school code gate. An account signed in without a code is sent from
 * LauncherActivity to EnterSchoolCodeActivity. There, an accepted code lets it on to the plan, and
 * a refused or empty one keeps it on the screen with an error. codeScreen reaches the gate the way
 * the app does and returns the screen, and send types a code and presses next. The accepted code
 * is recorded in the backend profile, which the tests read back.
 */
package org.obbenia.kidappolis.feature.payments

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.feature.payments.ui.EnterSchoolCodeActivity
import org.obbenia.kidappolis.feature.payments.ui.NoCodeActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.shownTexts
import org.obbenia.kidappolis.ui.activity.LauncherActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SchoolCodeTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    /**
     * Sets the field and clicks next without idling; callers wait for the outcome themselves.
     */
    private fun EnterSchoolCodeActivity.send(code: String) {
        findViewById<EditText>(R.id.input).setText(code)
        findViewById<TextView>(R.id.nextButton).performClick()
    }

    /**
     * The code screen, reached from the app's start as an account without a code reaches it. The
     * launcher, which finished, is then taken through its lifecycle as Android would.
     */
    private fun codeScreen(): EnterSchoolCodeActivity {
        // Built by hand rather than through TestApp.launch, so the finished launcher can be moved
        // through pause, stop and destroy.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        TestApp.idle()
        // Drains every intent the launcher started, in order; generateSequence stops at the first
        // null.
        val started = generateSequence { shadowOf(launcher.get()).nextStartedActivity }.toList()
        assertTrue(launcher.get().isFinishing)
        launcher.pause().stop().destroy()
        // The last start aimed at the code screen is taken, since the launcher may have started
        // other screens before it.
        val gate = started.lastOrNull { it.component?.className == EnterSchoolCodeActivity::class.java.name }
            ?: throw AssertionError("The launcher let the account on without a code: $started")
        // The gate intent itself is launched, so the screen gets whatever extras the launcher put
        // in it.
        return TestApp.launch(EnterSchoolCodeActivity::class.java, gate)
    }

    @Test
    fun accountWithoutACodeMustEnterOneAndAnAcceptedCodeLetsItOn() {
        TestApp.signIn("+15550000831")
        val screen = codeScreen()

        // The code is registered with the backend only after the screen is open, just before it is
        // sent.
        TestApp.backend.registerSchoolCode("SCHOOL-831")
        screen.send("SCHOOL-831")

        TestApp.idleUntil("the way on") { shadowOf(screen).peekNextStartedActivity() != null }
        // After acceptance the screen starts the launcher again, which now routes on to the plan.
        val launcher = TestApp.follow(screen, LauncherActivity::class.java)
        TestApp.follow(launcher, DevelopmentPlanActivity::class.java)
        assertEquals("SCHOOL-831", TestApp.backend.profileOf("+15550000831")["access"].asJsonObject["coupon_code"].asString)
    }

    @Test
    fun refusedOrEmptyCodeShowsItsError() {
        TestApp.signIn("+15550000832")
        // Both codes run on the same account, each on a fresh code screen.
        for (code in listOf("NOT-A-CODE", "")) {
            val screen = codeScreen()
            screen.send(code)
            TestApp.idleUntil("the refusal of '$code'") { "This school code is not valid." in screen.shownTexts() }
            assertNull(shadowOf(screen).nextStartedActivity)
        }
        // Neither refusal stored a code in the profile's coupon_code.
        assertEquals("", TestApp.backend.profileOf("+15550000832")["access"].asJsonObject["coupon_code"].asString)
    }

    @Test
    fun noCodeOpensTheOtherAppsStorePage() {
        TestApp.signIn("+15550000833")
        val screen = codeScreen()

        // The no-code button opens NoCodeActivity, whose store button must point at the listing of
        // another app.
        screen.findViewById<TextView>(R.id.no_code_button).performClick()
        val noCode = TestApp.follow(screen, NoCodeActivity::class.java)
        noCode.findViewById<TextView>(R.id.go_to_store_button).performClick()

        val store = shadowOf(noCode).nextStartedActivity
        // The store is opened with a plain ACTION_VIEW intent on a market URI.
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=org.obbenia.kidappolis", store.dataString)
    }
}
