package avatar

import tw.geothings.rekotlin.Action

/**
 * Payload-free; the chosen avatar is no longer known to the backend.
 */
class AvatarNotFoundAction : Action
