package listitems

import app.listener.CountListener

/**
 * A view contract that adds loading and refresh calls to CountListener.
 */
interface TaskView : CountListener {

    fun setLoading(loading: Boolean)

    fun refresh()
}
