package session.prefs

/**
 * Persists tokens, session validity and the previous version code across app launches.
 */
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
