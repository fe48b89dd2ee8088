package marketing

import redux.Action

/**
 * MarketingTracker.trackMarketingClosed dispatches a fresh instance; carries no data.
 */
class MarketingClosed : Action
