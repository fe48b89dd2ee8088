/*
 * Robolectric tests of what happens when a screen's first backend call is made with an expired
 * access token. In the first test the refresh succeeds: the screen lists the child fetched by the
 * retried call, and both the stored session and the app state hold the new access token. In the
 * second test the refresh tokens are revoked as well. The screen must then finish and start
 * WelcomeActivity on a cleared task, with the stored token emptied and the state unauthenticated.
 * The backend is set up once for the class, and each test ends with TestApp.awaitCalls().
 */
package org.obbenia.kidappolis.signin

import android.content.Intent
import app.util.appStore
import org.junit.After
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
import org.obbenia.kidappolis.feature.settings.ui.SettingsActivity
import org.obbenia.kidappolis.shownTexts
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

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    /**
     * This is a getter, so every read builds a new SharedPreferencesSession over the application
     * instead of reusing one instance.
     */
    private val stored get() = SharedPreferencesSession(RuntimeEnvironment.getApplication())

    @Test
    fun expiredAccessTokenIsRefreshedAndTheCallRetriedWithTheNewTokens() {
        val phone = "+15550000711"
        TestApp.signIn(phone, schoolCode = "REFRESH-711")
        TestApp.backend.addChild(phone, "Noa", birthDateForAge(4))
        // The token from before expiry, kept so the test can later show that a different one
        // replaced it.
        val old = stored.getAccessToken()
        TestApp.backend.expireAccessTokens()

        val plan = TestApp.launch(DevelopmentPlanActivity::class.java)

        // This passes only once the child added before expiry appears, and that needs the screen's
        // call to have been retried after the refresh.
        TestApp.idleUntil("the child from the retried call") { "Noa" in plan.shownTexts().joinToString() }
        TestApp.idle()
        assertNotEquals(old, stored.getAccessToken())
        // The stored token and the token in appStore must be the same, which shows the refresh
        // updated both.
        assertEquals(stored.getAccessToken(), appStore.state.authState.session.accessToken)
        assertTrue(stored.getRefreshToken().isNotEmpty())
    }

    @Test
    fun refusedRefreshSignsOutAndSendsTheScreenToWelcome() {
        TestApp.signIn("+15550000712", schoolCode = "REFRESH-712")
        TestApp.backend.expireAccessTokens()
        // With the access token expired and no refresh token valid, the refresh itself is refused.
        TestApp.backend.revokeRefreshTokens()

        // Any screen: the settings load the profile when they open.
        val settings = TestApp.launch(SettingsActivity::class.java)

        TestApp.idleUntil("the sign-out") { settings.isFinishing }
        // Robolectric records the intents this activity started, and nextStartedActivity returns
        // the next one recorded.
        val welcome = shadowOf(settings).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, welcome.component?.className)
        // Masking with both flags checks that both are set, while other flags may also be present.
        val cleared = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(cleared, welcome.flags and cleared)
        assertEquals("", stored.getAccessToken())
        assertTrue(!appStore.state.authState.authenticated)
    }
}
