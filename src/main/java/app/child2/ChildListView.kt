package app.child2

import app.listener.ErrorMessageView

/**
 * Child list screen; also shows error messages through ErrorMessageView.
 */
interface ChildListView : ErrorMessageView {
    fun showProgress()
    fun showRefresh()
    fun showStart()
}
