/*
 * Tracks web page load progress, and each flag stays null until an event sets it.
 */
package app.state

data class WebViewState(
        val isLoading: Boolean? = null,
        val isError: Boolean? = null,
        val isSuccess: Boolean? = null
)
