package action

import tw.geothings.rekotlin.Action

/**
 * Action carrying a single boolean value.
 */
class ToggleAction(val enabled: Boolean) : Action
