/*
 * Signals an avatar refresh through the app store, then refetches avatars from the repository.
 */
package app.avatar2

import app.util.appStore
import app.avatar.AvatarRepository
import avataractions.AvatarRefreshEvent

class AvatarReset(private val avatarService: AvatarRepository) {

    fun reset() {
        appStore.dispatch(AvatarRefreshEvent())
        avatarService.fetchAvatars()
    }
}
