package app.auth

import app.util.EMPTY

/**
 * Both tokens default to EMPTY, so an instance can be built without arguments.
 */
data class SessionModel(val accessToken: String = EMPTY,
                        val refreshToken: String = EMPTY)
