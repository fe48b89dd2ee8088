/*
 * Starts WebViewActivity with arguments built by its own buildArgs. It checks that the title is
 * shown, that the URL reaches the WebView, and that the WebPageClient shows the progress bar when
 * a page starts and hides it when the page finishes. Page events are driven by calling the
 * client's callbacks directly.
 */
package org.obbenia.kidappolis.ui

import android.content.Intent
import android.view.View
import android.webkit.WebView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.obbenia.kidappolis.TestApp
import org.obbenia.kidappolis.school.R
import org.obbenia.kidappolis.shownTexts
import org.obbenia.kidappolis.ui.activity.WebViewActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import web.WebPageClient

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = TestApp.useBackend()
    }

    @After
    fun awaitCalls() = TestApp.awaitCalls()

    @Test
    fun showsItsTitleAndLoadsItsPageThroughTheClient() {
        val url = "https://api.app.example/terms_and_conditions"
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)
            .putExtras(WebViewActivity.buildArgs("Terms", url))
        val screen = TestApp.launch(WebViewActivity::class.java, intent)

        val webView = screen.findViewById<WebView>(R.id.webView)
        assertTrue("Terms" in screen.shownTexts())
        // The shadow gives back the last URL passed to loadUrl.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // The cast throws if the activity installed some other client.
        val client = shadowOf(webView).webViewClient as WebPageClient
        val progress = screen.findViewById<View>(R.id.webViewProgressBar)
        client.onPageStarted(webView, url, null)
        // Runs pending main-looper work, so that any posted visibility change is applied before
        // the check.
        TestApp.idle()
        assertEquals(View.VISIBLE, progress.visibility)
        client.onPageFinished(webView, url)
        TestApp.idle()
        assertEquals(View.GONE, progress.visibility)
    }
}
