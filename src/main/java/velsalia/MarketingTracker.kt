package velsalia

import store.ViewUtils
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
        ViewUtils.getInstance().dispatch(MarketingOpened())
    }

    fun trackMarketingClosed() {
        ViewUtils.getInstance().dispatch(MarketingClosed())
    }

    fun trackMarketingReset() {
        ViewUtils.getInstance().dispatch(MarketingReset())
    }

}
