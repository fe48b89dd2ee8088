package marketing

import tw.geothings.rekotlin.Action

/**
 * MarketingTracker.trackMarketingClosed dispatches a fresh instance; carries no data.
 */
class MarketingClosed : Action
