package marketing

import redux.Action

/**
 * MarketingTracker.trackMarketingReset dispatches a fresh instance; carries no data.
 */
class MarketingReset : Action
