/*
 * Notification and switch flags, which default to all enabled with no error.
 */
package settings

data class SettingsState(
    val pushEnable: Boolean = true,
    val textEnable: Boolean = true,
    val emailEnable: Boolean = true,
    val enableSwitchButton: Boolean = true,
    val error: Boolean = false
)
