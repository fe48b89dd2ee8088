package velsalia

import app.util.userStateFlow
import marketing.MarketingClosed
import marketing.MarketingOpened
import marketing.MarketingReset

/**
 * Marketing support services.
 */
class MarketingTracker {

    /**
     * Each method only dispatches a fresh action through the shared ViewUtils instance.
     */
    fun trackMarketingOpened() {
        userStateFlow.dispatch(MarketingOpened())
    }

    fun trackMarketingClosed() {
        userStateFlow.dispatch(MarketingClosed())
    }

    fun trackMarketingReset() {
        userStateFlow.dispatch(MarketingReset())
    }

}
