package app.listener

interface ErrorMessageView {
    /**
     * Shows the error message with this string resource id.
     */
    fun showErrorMessage(messageRes: Int)
}
