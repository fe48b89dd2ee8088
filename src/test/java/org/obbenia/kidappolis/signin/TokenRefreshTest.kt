package org.obbenia.kidappolis.signin

import android.content.Intent
import app.util.userStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.birthDateForAge
import org.obbenia.kidappolis.feature.auth.ui.WelcomeActivity
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.shownTexts
import org.obbenia.kidappolis.ui.activity.LauncherActivity
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.prefs.SharedPreferencesSession

@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    private val stored get() = SharedPreferencesSession(RuntimeEnvironment.getApplication())

    /** Signed in with a child, then the launcher routes to the plan, which calls the backend. */
    private fun openPlanAfter(phone: String, schoolCode: String, change: () -> Unit): DevelopmentPlanActivity {
        TestApp.signIn(phone, schoolCode = schoolCode)
        TestApp.backend.addChild(phone, "Noa", birthDateForAge(4))
        change()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val plan = TestApp.follow(launcher.get(), DevelopmentPlanActivity::class.java)
        launcher.pause().stop().destroy()
        return plan
    }

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetriedWithTheNewTokens() {
        var old = ""
        val plan = openPlanAfter("+15550000711", "REFRESH-711") {
            old = stored.getAccessToken()
            TestApp.backend.expireAccessTokens()
        }

        TestApp.idleUntil("the child from the retried call") { "Noa" in plan.shownTexts().joinToString() }
        TestApp.idle()
        assertNotEquals(old, stored.getAccessToken())
        assertEquals(stored.getAccessToken(), userStateFlow.state.authState.session.accessToken)
        assertTrue(stored.getRefreshToken().isNotEmpty())
    }

    @Test
    fun refusedRefreshSignsOutAndSendsTheScreenToWelcome() {
        val plan = openPlanAfter("+15550000712", "REFRESH-712") {
            TestApp.backend.expireAccessTokens()
            TestApp.backend.revokeRefreshTokens()
        }

        TestApp.idleUntil("the sign-out") { plan.isFinishing }
        val started = generateSequence { shadowOf(plan).nextStartedActivity }.toList()
        assertTrue(started.any {
            it.component?.className == WelcomeActivity::class.java.name &&
                it.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) ==
                (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
        assertEquals("", stored.getAccessToken())
        assertTrue(!userStateFlow.state.authState.authenticated)
    }
}
