package avataractions

import tw.geothings.rekotlin.Action

/**
 * Payload-free; the avatar fetch failed.
 */
class AvatarRefreshFailed : Action
