package app.state

import marketing.MarketingClosed
import marketing.MarketingOpened
import marketing.MarketingReset
import tw.geothings.rekotlin.Action

object WebViewStateReducer {
    fun reduce(action: Action, state: WebViewState?): WebViewState {
        // A null state starts from all-null flags, and any action not listed below returns it
        // unchanged.
        var newState = state ?: WebViewState()
        when (action) {
            is MarketingReset -> newState = newState.copy(isLoading = true)
            is MarketingOpened -> newState = newState.copy(isLoading = false, isError = true)
            is MarketingClosed -> newState = newState.copy(isLoading = false, isError = false, isSuccess = true)
        }
        return newState
    }
}
