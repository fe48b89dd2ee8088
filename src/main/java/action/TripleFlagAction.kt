package action

import tw.geothings.rekotlin.Action

/**
 * Action carrying three boolean values, read by position.
 */
class TripleFlagAction(
    val first: Boolean,
    val second: Boolean,
    val third: Boolean
) : Action
