/*
 * Body of saveUserPhoneNo; Gson writes phoneNo under the JSON key phone_number.
 */
package api

import com.google.gson.annotations.SerializedName

data class UpdatePhoneNoBody(@SerializedName("phone_number") val phoneNo: String)
