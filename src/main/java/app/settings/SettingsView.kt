package app.settings

import app.listener.CountListener

interface SettingsView : CountListener {
    fun setSkillTestEnabled(enabled: Boolean)
    /**
     * All three flags are passed together on every call.
     */
    fun setNotificationSettings(notifications: Boolean, textMessages: Boolean, email: Boolean)
    fun showSaved()
}
