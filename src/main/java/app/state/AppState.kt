/*
 * Holds the whole app state as one immutable snapshot of feature slices, and every slice has a
 * default, so AppState() with no arguments gives a fresh starting state.
 */
package app.state

import account.AccountState
import avatar.AvatarListState
import child2.ChildListState
import learning.LearningExercisesState
import profile.ProfileState
import settings.SettingsState
import tw.geothings.rekotlin.StateType

data class AppState(
        val authState: AccountState = AccountState(),
        val webViewState: WebViewState? = null,
        val childListViewState: ChildListState = ChildListState(),
        val avatarListState: AvatarListState = AvatarListState(),
        val learningExercisesState: LearningExercisesState = LearningExercisesState(),
        val settingsState: SettingsState = SettingsState(),
        val profileState: ProfileState = ProfileState()
) : StateType
