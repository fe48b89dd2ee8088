/*
 * Body of loginWithPhone; the number goes out under the JSON key phone_number.
 */
package app.auth.request

import com.google.gson.annotations.SerializedName

data class LoginWithPhoneModel(@SerializedName("phone_number") val phoneNumber: String)
