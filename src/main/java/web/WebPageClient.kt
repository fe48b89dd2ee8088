package web

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import velsalia.WebPageLoadTracker

/**
 * The web page screen's client: page loads drive the web view state through WebPageLoadTracker
 * (started = loading, finished = loaded, an error in the main frame = error).
 */
class WebPageClient(private val marketingTracker: WebPageLoadTracker) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        marketingTracker.trackPageStarted()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        marketingTracker.trackPageFinished()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        if (request?.isForMainFrame != false) {
            marketingTracker.trackPageError()
        }
    }
}
