package actions

import tw.geothings.rekotlin.Action

/**
 * A profile request failed with this API error code.
 */
class ProfileErrorAction(val code: Int) : Action
