/*
 * Displays a page whose title and URL arrive as intent extras built by buildArgs, and shows a
 * progress bar while the store reports loading. The store subscription lasts from onStart to
 * onStop. Each new WebViewState toggles the progress bar, and a null state leaves it as it is.
 */
package org.obbenia.kidappolis.ui.activity

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import app.util.appComponent
import app.util.setVisibleIf
import app.util.appStore
import org.obbenia.kidappolis.school.R.id as ViewIds
import org.obbenia.kidappolis.school.R
import app.state.WebViewState
import tw.geothings.rekotlin.StoreSubscriber
import app.toolbar2.ToolbarBackIcon
import app.toolbar2.ToolbarTitle
import toolbar.ToolbarColorizer
import web.WebPageClient

/**
 * Generic WebView activity for displaying web content with a toolbar title.
 */
class WebViewActivity : BaseActivity(), StoreSubscriber<WebViewState?> {

    companion object IntentArgs {
        /**
         * These keys must match the ones setupWebView reads; a missing extra skips the toolbar
         * setup or the page load.
         */
        fun buildArgs(title: String, url: String): Bundle {
            val bundle = Bundle()
            bundle.putString("toolbar_title", title)
            bundle.putString("webview_url", url)
            return bundle
        }
    }

    lateinit var webViewClient: WebPageClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        // setupWebView runs after injection and reads the lateinit webViewClient.
        appComponent().inject(this)
        setupWebView()
    }

    override fun onStart() {
        super.onStart()
        // Selects only the webViewState slice of the app state, so newState receives just that
        // part.
        appStore.subscribe(this) { state ->
            state.select { it.webViewState }
        }
    }

    override fun onStop() {
        super.onStop()
        appStore.unsubscribe(this)
    }

    override fun isSchoolCodeRequired(): Boolean = false


    override fun newState(state: WebViewState?) {
        state?.let {
            findViewById<ProgressBar>(ViewIds.webViewProgressBar).setVisibleIf(state.isLoading)
        }
    }

    private fun setupWebView() {
        val webView = findViewById<WebView>(ViewIds.webView)
        webView.webViewClient = webViewClient
        // Caching is turned off, so each load fetches the page from the network.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE

        intent.getStringExtra("toolbar_title")?.let {
            setupToolbar(it)
        }

        intent.getStringExtra("webview_url")?.let {
            webView.loadUrl(it)
        }
    }

    private fun setupToolbar(title: String) {
        toolbarBuilder
                .addDecorator(ToolbarColorizer(R.color.white, elevated = false))
                .addDecorator(ToolbarTitle(title = title, titleTint = ToolbarTitle.TitleTint.ACCENT))
                .addDecorator(ToolbarBackIcon({ finish() }))
                .inflateToolbar(toolbar, R.layout.webview_toolbar)
    }
}
