/*
 * Turns profile-related store actions into a new ProfileState and offers read helpers over that
 * state. reduce() starts from a default ProfileState when the store has none yet. It returns a
 * copy with the fields each action sets, and returns the input unchanged for any action it does
 * not handle. Starting a load or a phone-number save marks loading, clears the error and resets
 * isCodeSent.
 */
package profile

import actions.LoadProfileAction
import actions.ProfileErrorAction
import actions.PhoneNumberAction
import actions.ProfileAction
import actions.SavePhoneNumberAction
import actions.RegisterAction
import auth.state.ProfileCompleted
import tw.geothings.rekotlin.Action

object ProfileReducer {

    fun isLoading(state: ProfileState): Boolean = state.isLoading

    /**
     * Any errorCode other than NO_ERROR (-1) counts as an error, so a failure code of 0 still
     * makes this true.
     */
    fun hasError(state: ProfileState): Boolean = state.errorCode != ProfileState.NO_ERROR

    fun hasProfile(state: ProfileState): Boolean = state.profile != null

    fun isCodeSent(state: ProfileState): Boolean = state.isCodeSent

    fun reduce(action: Action, state: ProfileState?): ProfileState {
        val currentState = state ?: ProfileState()
        // A request that starts clears the previous error and the sent code.
        return when (action) {
            is LoadProfileAction, is SavePhoneNumberAction ->
                currentState.copy(isLoading = true, errorCode = ProfileState.NO_ERROR, isCodeSent = false)
            is RegisterAction ->
                currentState.copy(errorCode = ProfileState.NO_ERROR)
            is ProfileAction ->
                currentState.copy(profile = action.profile, isLoading = false, errorCode = ProfileState.NO_ERROR)
            is PhoneNumberAction ->
                currentState.copy(isLoading = false, isCodeSent = true)
            is ProfileCompleted ->
                currentState.copy(isLoading = false, errorCode = ProfileState.NO_ERROR)
            is ProfileErrorAction ->
                currentState.copy(isLoading = false, errorCode = action.code)
            else -> currentState
        }
    }
}
