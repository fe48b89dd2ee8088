package app.child2

import app.listener.CountListener

/**
 * Child list screen; also receives count updates through CountListener.
 */
interface ChildListView : CountListener {
    fun showSkillTest()
    fun showDetails()
    fun showDeleteConfirmation()
}
