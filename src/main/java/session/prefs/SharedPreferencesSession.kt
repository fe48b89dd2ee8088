/*
 * Implements SessionPreferences over a single private SharedPreferences file with one key for each
 * value. Every write goes through one shared editor and is applied at once. Reads fall back to
 * defaults when a key is missing.
 */
package session.prefs

import app.util.emptyString
import android.content.Context
import android.content.SharedPreferences
import org.obbenia.kidappolis.school.R

/**
 * Read/write access to the session values kept in SharedPreferences.
 */
class SharedPreferencesSession(context: Context) : SessionPreferences {
    /**
     * The file name is the app_name string plus "release"; changing either reads a different file,
     * and tokens saved in the old file are no longer seen.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(context.getString(R.string.app_name) + "release", Context.MODE_PRIVATE)
    /**
     * Created once and reused by every setter; each put is followed by apply, which updates memory
     * at once and writes to disk in the background.
     */
    private val editor: SharedPreferences.Editor = prefs.edit()

    private val accessTokenKey = "access_token"
    private val refreshTokenKey = "refresh_token"
    private val fcmTokenKey = "fcm_token"
    private val sessionValidKey = "session_valid"
    private val previousVersionCodeKey = "previous_version_code"

    /**
     * Both tokens must be non-empty, so this turns false after clearTokens.
     */
    override fun isLoggedIn() = getRefreshToken().isNotEmpty() && getAccessToken().isNotEmpty()

    override fun setPreviousVersionCode(code: Int) {
        editor.putInt(previousVersionCodeKey, code).apply()
    }

    override fun saveTokens(accessToken: String, refreshToken: String) {
        editor.putString(accessTokenKey, accessToken).apply()
        // Two separate apply calls, so the access token is stored before the refresh token.
        editor.putString(refreshTokenKey, refreshToken).apply()
    }

    override fun saveFcmToken(fcmToken: String) {
        editor.putString(fcmTokenKey, fcmToken).apply()
    }

    override fun setSessionValid(valid: Boolean) {
        editor.putBoolean(sessionValidKey, valid).apply()
    }

    /**
     * Returns 0 when no version code has been stored.
     */
    override fun getPreviousVersionCode() = prefs.getInt(previousVersionCodeKey, 0)

    /**
     * A missing flag counts as valid, so a new install reads true.
     */
    override fun isSessionValid() = prefs.getBoolean(sessionValidKey, true)

    /**
     * The elvis covers the nullable return type of getString.
     */
    override fun getFcmToken() = prefs.getString(fcmTokenKey, emptyString()) ?: emptyString()

    override fun getRefreshToken() = prefs.getString(refreshTokenKey, emptyString()) ?: emptyString()

    override fun clearFcmToken() {
        // Clearing stores an empty string rather than removing the key, and this reads the same as
        // a missing key.
        editor.putString(fcmTokenKey, emptyString()).apply()
    }

    override fun getAccessToken() = prefs.getString(accessTokenKey, emptyString()) ?: emptyString()

    override fun clearTokens() {
        editor.putString(accessTokenKey, emptyString()).apply()
        editor.putString(refreshTokenKey, emptyString()).apply()
    }
}
