package app.util

/**
 * Both flags are non-nullable, so every instance must carry a value for each.
 */
data class JWTUserData(
    @k7.c_2("paid_access") val paid_access: Boolean,
    @k7.c_2("registration") val registration: Boolean
)
