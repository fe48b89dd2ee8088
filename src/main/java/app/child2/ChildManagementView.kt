package app.child2

import app.listener.CountListener
import children2.AvatarModel

interface ChildManagementView : CountListener {
    fun showAvatar(avatar: AvatarModel)
    fun showChildren(children: List<ChildState>, idx: Int)
    /**
     * Entries may be null here, unlike in showChildren.
     */
    fun setChildren(children: List<ChildState?>)
    fun showLoading()
    fun setLoading(loading: Boolean)
}
