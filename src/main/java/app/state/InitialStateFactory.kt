/*
 * Seeds the starting AppState from the saved session preferences, so the auth slice gets the
 * stored login flag and both tokens while every other slice keeps its AppState default.
 */
package app.state

import account.AccountState
import app.auth.SessionModel
import session.prefs.SessionPreferences
import session.prefs.accessToken
import session.prefs.isLoggedIn
import session.prefs.refreshToken

class InitialStateFactory(private val sessionPreferences: SessionPreferences) {
    fun createInitialState(): AppState {
        return AppState(
                authState = AccountState(
                        authenticated = sessionPreferences.isLoggedIn,
                        sessionModel = SessionModel(accessToken = sessionPreferences.accessToken, refreshToken = sessionPreferences.refreshToken)
                )
        )
    }
}
