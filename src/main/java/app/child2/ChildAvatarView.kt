/*
 * Screen contract for showing one child's avatar, possibly null, plus errors.
 */
package app.child2

import app.listener.ErrorMessageView
import children2.AvatarModel

interface ChildAvatarView : ErrorMessageView {
    fun setAvatar(avatar: AvatarModel?)
}
