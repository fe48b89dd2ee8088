package marketing

import tw.geothings.rekotlin.Action

/**
 * MarketingTracker.trackMarketingReset dispatches a fresh instance; carries no data.
 */
class MarketingReset : Action
