package marketing

import tw.geothings.rekotlin.Action

/**
 * WebPageLoadTracker.trackPageStarted dispatches a fresh instance; carries no data.
 */
class WebPageStarted : Action
