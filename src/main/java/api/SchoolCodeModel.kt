/*
 * Body of validateSchoolCode; Gson writes code under the JSON key code.
 */
package api

import com.google.gson.annotations.SerializedName

data class SchoolCodeModel(@SerializedName("code") val code: String)
