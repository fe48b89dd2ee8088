package action

import tw.geothings.rekotlin.Action

/**
 * Action carrying a single boolean value.
 */
class SwitchButtonEnabledAction(val enabled: Boolean) : Action
