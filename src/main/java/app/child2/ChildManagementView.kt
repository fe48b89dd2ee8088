package app.child2

import app.listener.CountListener
import children2.AvatarModel

interface ChildManagementView : CountListener {
    fun showAvatar(avatar: AvatarModel)
    fun showChildren(children: List<ChildState>, idx: Int)
    fun setChildren(children: List<ChildState>)
    fun showLoading()
    fun setLoading(loading: Boolean)
}
