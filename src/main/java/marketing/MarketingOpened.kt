package marketing

import redux.Action

/**
 * MarketingTracker.trackMarketingOpened dispatches a fresh instance; carries no data.
 */
class MarketingOpened : Action
