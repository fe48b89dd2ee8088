package children

import tw.geothings.rekotlin.Action

/**
 * Carries the message of a save the backend refused.
 */
class ShowSaveErrorAction(val errorMessage: String) : Action
