package app.devicetoken

import com.google.gson.annotations.SerializedName as SettingKey

/**
 * Body for both register and unregister calls, keyed "device_token".
 */
data class DeviceFCMToken(@SettingKey("device_token") val deviceFCMToken: String
)
