/*
 * Builds each new AppState by passing the action to every feature reducer along with that
 * reducer's previous slice, except for two actions that drop slices and fall back to their
 * defaults.
 */
package app.state

import account.AccountStateChecker
import auth.state.AppStateReset
import auth.state.SignInOptions
import child2.ChildListReducer
import avatar.AvatarListReducer
import learning.LearningExercisesReducer
import profile.ProfileReducer
import settings.SettingsReducer
import tw.geothings.rekotlin.Action

object AppStateReducer {
    /**
     * state is null before the first reduction, so each slice reducer is then handed null as its
     * previous slice.
     */
    fun reduce(action: Action, state: AppState?): AppState {
        return when (action) {
            // Starting resets everything; sign-in options keep only the auth state
            is AppStateReset -> AppState()
            is SignInOptions -> AppState(authState = AccountStateChecker.reduce(action, state?.authState))
            else -> {
                // The arguments are positional, so their order must match the parameter order of
                // the AppState constructor.
                AppState(
                        AccountStateChecker.reduce(action, state?.authState),
                        WebViewStateReducer.reduce(action, state?.webViewState),
                        ChildListReducer.reduce(action, state?.childListViewState),
                        AvatarListReducer.reduce(action, state?.avatarListState),
                        LearningExercisesReducer.reduce(action, state?.learningExercisesState),
                        SettingsReducer.reduce(action, state?.settingsState),
                        ProfileReducer.reduce(action, state?.profileState)
                )
            }
        }
    }
}
