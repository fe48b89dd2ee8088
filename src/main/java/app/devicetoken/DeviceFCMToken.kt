package app.devicetoken

import settings.SettingKey

/**
 * Body for both register and unregister calls, keyed "device_token".
 */
data class DeviceFCMToken(@SettingKey("device_token") val deviceFCMToken: String
)
