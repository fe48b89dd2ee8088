/*
 * Access data that Gson maps from the JSON keys paid_access and coupon_code.
 */
package app.model

import com.google.gson.annotations.SerializedName as c_2

data class AccessModel(@c_2("paid_access") var paidAccess: Boolean?, @c_2("coupon_code") var couponCode: String)
