package marketing

import redux.Action

/**
 * Carries no data; as a plain class, instances compare by identity.
 */
class MarketingDismissed : Action
