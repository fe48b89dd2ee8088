package app.child2

import app.listener.ErrorMessageView

/**
 * Add-child summary screen; also shows error messages through ErrorMessageView.
 */
interface AddChildSummaryView : ErrorMessageView {
    fun showProgress()
    fun showRefresh()
    fun showStart()
}
