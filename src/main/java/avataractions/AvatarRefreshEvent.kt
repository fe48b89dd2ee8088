package avataractions

import tw.geothings.rekotlin.Action

/**
 * Payload-free; an avatar fetch has started.
 */
class AvatarRefreshEvent : Action
