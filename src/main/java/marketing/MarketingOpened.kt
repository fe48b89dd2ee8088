package marketing

import tw.geothings.rekotlin.Action

/**
 * MarketingTracker.trackMarketingOpened dispatches a fresh instance; carries no data.
 */
class MarketingOpened : Action
