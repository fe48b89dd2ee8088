package org.obbenia.kidappolis.feature.payments

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SchoolCodeTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    private fun EnterSchoolCodeActivity.send(code: String) {
        findViewById<EditText>(R.id.input).setText(code)
        findViewById<TextView>(R.id.nextButton).performClick()
    }

    /** The code screen, reached the way an account without a code reaches it: from the plan it may not see yet. */
    private fun codeScreen(): EnterSchoolCodeActivity {
        val plan = TestApp.follow(TestApp.launch(LauncherActivity::class.java), DevelopmentPlanActivity::class.java)
        TestApp.idleUntil("the code screen") { shadowOf(plan).peekNextStartedActivity() != null }
        return TestApp.follow(plan, EnterSchoolCodeActivity::class.java)
    }

    @Test
    fun accountWithoutACodeMustEnterOneAndAnAcceptedCodeLetsItOn() {
        TestApp.signIn("+15550000831")
        val screen = codeScreen()

        TestApp.backend.registerSchoolCode("SCHOOL-831")
        screen.send("SCHOOL-831")

        TestApp.idleUntil("the way on") { shadowOf(screen).peekNextStartedActivity() != null }
        val launcher = TestApp.follow(screen, LauncherActivity::class.java)
        TestApp.follow(launcher, DevelopmentPlanActivity::class.java)
        assertEquals("SCHOOL-831", TestApp.backend.profileOf("+15550000831")["access"].asJsonObject["coupon_code"].asString)
    }

    @Test
    fun refusedOrEmptyCodeShowsItsError() {
        TestApp.signIn("+15550000832")
        val screen = codeScreen()

        screen.send("NOT-A-CODE")
        TestApp.idleUntil("the refusal") { "This school code is not valid." in screen.shownTexts() }
        screen.send("")
        TestApp.idle()
        Thread.sleep(300)
        TestApp.idle()

        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("", TestApp.backend.profileOf("+15550000832")["access"].asJsonObject["coupon_code"].asString)
    }

    @Test
    fun noCodeOpensTheOtherAppsStorePage() {
        TestApp.signIn("+15550000833")
        val screen = codeScreen()

        screen.findViewById<TextView>(R.id.no_code_button).performClick()
        val noCode = TestApp.follow(screen, NoCodeActivity::class.java)
        noCode.findViewById<TextView>(R.id.go_to_store_button).performClick()

        val store = shadowOf(noCode).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market://details?id=org.obbenia.kidappolis", store.dataString)
    }
}
