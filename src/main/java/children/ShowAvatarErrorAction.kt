package children

import tw.geothings.rekotlin.Action

/**
 * Carries the message of an avatar error on the child form.
 */
class ShowAvatarErrorAction(val errorMessage: String) : Action
