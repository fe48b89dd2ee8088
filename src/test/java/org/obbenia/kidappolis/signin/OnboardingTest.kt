/*
 * Covers the screens shown before sign-in: the value proposition pager and the welcome screen's
 * legal links. The first test moves the pager to its third page and skips. It checks that the skip
 * intent clears the task and that WelcomeActivity follows. The second test opens each link in turn
 * from the same welcome screen and reads the WebView's last loaded URL through its Robolectric
 * shadow.
 */
package org.obbenia.kidappolis.signin

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.feature.auth.ui.WelcomeActivity
import org.obbenia.kidappolis.feature.valuePropositions.ui.ValuePropositionsActivity
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.shownTexts
import org.obbenia.kidappolis.ui.activity.WebViewActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    @Test
    fun valuePropositionsShowTheirPagesAndSkipLeadsToWelcome() {
        val onboarding = TestApp.launch(ValuePropositionsActivity::class.java)
        assertTrue(onboarding.shownTexts().contains("Activities for every day"))

        val pager = onboarding.findViewById<ViewPager>(R.id.pager)
        // Jumps straight to the third page; idling lets the pager lay it out before its texts are
        // read.
        pager.currentItem = 2
        TestApp.idle()
        assertTrue(onboarding.shownTexts().contains("Learn together"))

        onboarding.findViewById<TextView>(R.id.skipButton).performClick()
        val next = shadowOf(onboarding).peekNextStartedActivity()
        // Skip must start Welcome with both CLEAR_TOP and NEW_TASK set, and finish the pager
        // screen.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && next.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(onboarding.isFinishing)

        val welcome = TestApp.follow(onboarding, WelcomeActivity::class.java)
        assertTrue(welcome.shownTexts().containsAll(listOf("Continue with phone number", "Terms and Conditions", "Privacy Policy")))
    }

    @Test
    fun welcomeTermsAndPrivacyLinksOpenTheirPages() {
        val welcome = TestApp.launch(WelcomeActivity::class.java)
        // Each link id is paired with the title and the URL its web page must show.
        val pages = listOf(
            R.id.termsAndConditionsTextView to ("Terms and Conditions" to "https://api.app.example/terms_and_conditions"),
            R.id.privacyPolicyTextView to ("Privacy Policy" to "https://www.company.example/privacy-policy")
        )
        for ((link, page) in pages) {
            welcome.findViewById<TextView>(link).performClick()
            // Each click starts a WebViewActivity, which is followed and checked before the next
            // link.
            val web = TestApp.follow(welcome, WebViewActivity::class.java)

            assertTrue(web.shownTexts().contains(page.first))
            assertEquals(page.second, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }
}
