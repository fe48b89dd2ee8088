package app.avatar2

import app.util.ViewUtils
import app.avatar.AvatarRepository
import app.event.AvatarRefreshEvent

class AvatarReset(private val avatarService: AvatarRepository) {

    /**
     * Posts the refresh event first, then asks the repository to fetch avatars again.
     */
    fun reset() {
        ViewUtils.getDefault().post(AvatarRefreshEvent())
        avatarService.fetchAvatars()
    }
}
