package app.child2

import app.listener.CountListener
import children2.AvatarModel

interface ChildAvatarView : CountListener {
    /**
     * The avatar may be null, so implementations must handle that case.
     */
    fun setAvatar(avatar: AvatarModel?)
}
