package action

import tw.geothings.rekotlin.Action

/**
 * Action carrying the push, text and email notification flags.
 */
class NotificationSettingsAction(
    val pushEnabled: Boolean,
    val textEnabled: Boolean,
    val emailEnabled: Boolean
) : Action
