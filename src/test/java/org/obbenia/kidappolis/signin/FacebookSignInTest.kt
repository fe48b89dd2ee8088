/*
 * Drives Facebook sign-in from WelcomeActivity, with FacebookLoginStandIn scripted to succeed,
 * cancel or fail. Each test then checks the app store's auth state and the session kept in shared
 * preferences. A second @After hook resets FacebookLoginStandIn, so one test's scripted outcome
 * does not carry into the next. On success both tokens are stored and CompleteProfileActivity
 * opens; on cancel or failure the user stays on the welcome screen.
 */
package org.obbenia.kidappolis.signin

import android.os.Looper
import android.widget.FrameLayout
import app.util.appStore
import com.facebook.login.FacebookLoginStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.feature.auth.ui.WelcomeActivity
import org.obbenia.kidappolis.feature.completeprofile.ui.CompleteProfileActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.shownTexts
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.prefs.SharedPreferencesSession
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FacebookSignInTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    @After
    fun resetFacebook() = FacebookLoginStandIn.reset()

    @Test
    fun facebookSignInStoresTheSessionAndLeadsToProfileCompletion() {
        // The next Facebook login succeeds with this user id.
        FacebookLoginStandIn.succeedAs("700000000000701")
        val welcome = TestApp.launch(WelcomeActivity::class.java)

        welcome.findViewById<FrameLayout>(R.id.facebookLoginButton).performClick()
        // Waits until the welcome screen starts its next activity, which happens only after the
        // backend exchange.
        TestApp.idleUntil("the profile screen") { shadowOf(welcome).peekNextStartedActivity() != null }

        TestApp.follow(welcome, CompleteProfileActivity::class.java)
        val stored = SharedPreferencesSession(RuntimeEnvironment.getApplication())
        val auth = appStore.state.authState
        assertTrue(auth.authenticated)
        assertTrue(stored.getAccessToken().isNotEmpty() && stored.getRefreshToken().isNotEmpty())
        // The access token held in memory and the one stored on disk are the same.
        assertEquals(auth.session.accessToken, stored.getAccessToken())
    }

    @Test
    fun cancelledOrFailedFacebookLoginKeepsTheUserOnWelcome() {
        val welcome = TestApp.launch(WelcomeActivity::class.java)
        val button = welcome.findViewById<FrameLayout>(R.id.facebookLoginButton)

        FacebookLoginStandIn.cancel()
        button.performClick()
        // After a cancel, loading ends and the button label is still shown.
        TestApp.idleUntil("the cancelled login") { !appStore.state.authState.facebookLoading }
        assertTrue(welcome.shownTexts().contains("Continue with Facebook"))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // one click per throttle window
        // The same button is then tried again, this time with a failing login.
        FacebookLoginStandIn.fail("The user denied the app")
        button.performClick()
        TestApp.idleUntil("the error") { "Something went wrong. Please try again." in welcome.shownTexts() }

        // Neither outcome started an activity or left the user authenticated.
        assertNull(shadowOf(welcome).peekNextStartedActivity())
        assertTrue(!appStore.state.authState.authenticated)
    }
}
