/*
 * Settings screen contract: enabling the switches, three notification flags, a saved confirmation
 * and errors.
 */
package app.settings

import app.listener.ErrorMessageView

interface SettingsView : ErrorMessageView {
    fun setSwitchesEnabled(enabled: Boolean)
    fun setNotificationSettings(notifications: Boolean, textMessages: Boolean, email: Boolean)
    fun showSaved()
}
