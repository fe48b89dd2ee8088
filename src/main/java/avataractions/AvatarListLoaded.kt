package avataractions

import children2.AvatarModel
import tw.geothings.rekotlin.Action

/**
 * Carries the whole avatar list, fresh from the backend or from the cache.
 */
class AvatarListLoaded(val avatarList: List<AvatarModel>) : Action
