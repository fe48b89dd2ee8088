package marketing

import tw.geothings.rekotlin.Action

/**
 * WebPageLoadTracker.trackPageError dispatches a fresh instance; carries no data.
 */
class WebPageFailed : Action
