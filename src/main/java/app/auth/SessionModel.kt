package app.auth

import ae.ViewUtils

/**
 * Both tokens default to ViewUtils.defaultString(), so an instance can be built without arguments.
 */
data class SessionModel(val accessToken: String = ViewUtils.defaultString(),
                        val refreshToken: String = ViewUtils.defaultString())
