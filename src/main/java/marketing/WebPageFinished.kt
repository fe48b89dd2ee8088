package marketing

import tw.geothings.rekotlin.Action

/**
 * WebPageLoadTracker.trackPageFinished dispatches a fresh instance; carries no data.
 */
class WebPageFinished : Action
