package action

import tw.geothings.rekotlin.Action

/**
 * Action without any payload.
 */
class SettingsErrorAction : Action
