/*
 * Turns avatar-list actions into a new AvatarListState and gives read helpers over that state. A
 * null incoming state becomes the default state first. A loaded list replaces the old list and
 * ends fetching, a refresh starts fetching and clears the error, a failure ends fetching and sets
 * the error, and RegisterAction resets everything.
 */
package avatar

import actions.RegisterAction
import tw.geothings.rekotlin.Action
import avataractions.AvatarListLoaded
import avataractions.AvatarRefreshEvent
import avataractions.AvatarRefreshFailed

object AvatarListReducer {

    /**
     * This is false while a fetch runs, even if an earlier list is still held.
     */
    fun hasAvatarsToShow(avatarListState: AvatarListState) =
        avatarListState.avatarList.isNotEmpty() && avatarListState.isFetching == false

    fun isFetching(avatarListState: AvatarListState) = avatarListState.isFetching

    fun isError(state: AvatarListState): Boolean {
        return state.isError
    }

    fun reduce(action: Action, state: AvatarListState?) =
        when (action) {
            is AvatarListLoaded -> (state ?: AvatarListState())
                .copy(isFetching = false, avatarList = action.avatarList)

            is AvatarRefreshEvent -> (state ?: AvatarListState())
                .copy(isFetching = true, isError = false)

            is AvatarRefreshFailed -> (state ?: AvatarListState())
                .copy(isFetching = false, isError = true)

            is RegisterAction -> AvatarListState()

            else -> state ?: AvatarListState()
        }
}
