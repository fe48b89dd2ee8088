/*
 * Child list screen contract: avatar, child states with an index, opening add-child, form
 * visibility and errors.
 */
package app.child2

import app.listener.ErrorMessageView
import children2.AvatarModel

interface ChildManagementView : ErrorMessageView {
    fun showAvatar(avatar: AvatarModel)
    fun showChildren(children: List<ChildState>, idx: Int)
    fun setChildren(children: List<ChildState>)
    fun openAddChild()
    fun setFormVisible(visible: Boolean)
}
