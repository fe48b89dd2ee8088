/*
 * Contract for the stored session data: the access and refresh tokens, the device push token, a
 * session-valid flag and the previous app version code. The extension properties below expose the
 * getters as read-only properties. Writes still go through the set, save and clear methods.
 */
package session.prefs

interface SessionPreferences {
    fun isLoggedIn(): Boolean
    fun setPreviousVersionCode(code: Int)
    fun saveTokens(accessToken: String, refreshToken: String)
    fun saveFcmToken(fcmToken: String)
    fun setSessionValid(valid: Boolean)
    fun getPreviousVersionCode(): Int
    fun isSessionValid(): Boolean
    fun getFcmToken(): String
    fun getRefreshToken(): String
    fun clearFcmToken()
    fun getAccessToken(): String
    fun clearTokens()
}

/*
 * The stored values as read-only properties, the form the callers read them in.
 */
val SessionPreferences.isLoggedIn: Boolean
    get() = isLoggedIn()

val SessionPreferences.isSessionValid: Boolean
    get() = isSessionValid()

val SessionPreferences.previousVersionCode: Int
    get() = getPreviousVersionCode()

val SessionPreferences.fcmToken: String
    get() = getFcmToken()

val SessionPreferences.accessToken: String
    get() = getAccessToken()

val SessionPreferences.refreshToken: String
    get() = getRefreshToken()
