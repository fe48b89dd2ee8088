/*
 * An error value carrying HTTP status, API code and messages; both codes default to 666.
 */
package app.error2

@Suppress("unused")
data class ApiError(val statusCode: Int = 666,
                    val apiCode: Int = 666,
                    val rawMessage: String = "",
                    val errorMessage: String = "") : Throwable()
