/*
 * Folds page load events into the web view state, starting from all-null flags when no previous
 * state exists.
 */
package app.state

import marketing.WebPageFinished
import marketing.WebPageFailed
import marketing.WebPageStarted
import tw.geothings.rekotlin.Action

object WebViewStateReducer {
    fun reduce(action: Action, state: WebViewState?): WebViewState {
        var newState = state ?: WebViewState()
        when (action) {
            is WebPageStarted -> newState = newState.copy(isLoading = true)
            is WebPageFailed -> newState = newState.copy(isLoading = false, isError = true)
            is WebPageFinished -> newState = newState.copy(isLoading = false, isError = false, isSuccess = true)
        }
        // A case leaves unset fields as they were, so after WebPageFinished and then
        // WebPageStarted, isSuccess stays true.
        return newState
    }
}
