package velsalia

import app.util.userStateFlow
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
        userStateFlow.dispatch(WebPageFailed())
    }

    fun trackPageFinished() {
        userStateFlow.dispatch(WebPageFinished())
    }

    fun trackPageStarted() {
        userStateFlow.dispatch(WebPageStarted())
    }

}
