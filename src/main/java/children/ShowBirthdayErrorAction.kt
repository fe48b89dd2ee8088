package children

import tw.geothings.rekotlin.Action

/**
 * Carries the message of a birth date the backend refused.
 */
class ShowBirthdayErrorAction(val errorMessage: String) : Action
