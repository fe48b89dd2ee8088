package listitems

import app.listener.ErrorMessageView

/**
 * A view contract that adds loading and refresh calls to ErrorMessageView.
 */
interface TaskView : ErrorMessageView {

    fun setLoading(loading: Boolean)

    fun refresh()
}
