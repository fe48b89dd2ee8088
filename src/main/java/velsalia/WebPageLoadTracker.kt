package velsalia

import app.util.appStore
import marketing.WebPageFinished
import marketing.WebPageFailed
import marketing.WebPageStarted

/**
 * Reports the load steps of the web page screen to the store.
 */
class WebPageLoadTracker {

    /**
     * Each method only dispatches a fresh action through the shared ViewUtils instance.
     */
    fun trackPageError() {
        appStore.dispatch(WebPageFailed())
    }

    fun trackPageFinished() {
        appStore.dispatch(WebPageFinished())
    }

    fun trackPageStarted() {
        appStore.dispatch(WebPageStarted())
    }

}
