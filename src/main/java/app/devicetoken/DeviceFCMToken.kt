/*
 * Wraps an FCM token as the device_token JSON body used by the register and unregister calls.
 */
package app.devicetoken

import com.google.gson.annotations.SerializedName

data class DeviceFCMToken(@SerializedName("device_token") val deviceFCMToken: String
)
