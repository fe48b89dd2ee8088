/*
 * Turns child-list actions into a new GetChildListState and offers read-only checks over that
 * state. reduce starts from the given state, or from a default one when it is null, and returns a
 * copy whose flags depend on the action type. Any other action passes the state through unchanged.
 * Fetch start and fetch error clear the list, while fetch success, ChildrenLoaded and
 * DeleteStartAction install the list the action carries. The is... helpers read only the state
 * they are passed, so callers should give them the state that reduce returned.
 */
package child2

import app.child.ChildModel
import children.ChildDeletedAction
import children.DeleteStartAction
import children.ChildrenLoaded
import children.FetchErrorAction
import children.FetchStartAction
import children.FetchSuccessAction
import children.ResetAction
import children.ShowMessage
import tw.geothings.rekotlin.Action

object GetChildListReducer {

    fun isChildDeleted(state: GetChildListState): Boolean {
        return state.childDeleted
    }

    /**
     * Uses List equality, so a new list holding equal elements in the same order counts as
     * unchanged.
     */
    fun isChildListChanged(state: GetChildListState, listToCompare: List<ChildModel>): Boolean {
        return state.childList != listToCompare
    }

    fun isChildListFetchedEmpty(state: GetChildListState): Boolean {
        // This and the next helper both return false until a fetch has succeeded, because
        // childListFetched must be true; after FetchErrorAction both are false.
        return state.childListFetched && state.childList.isEmpty()
    }

    fun isChildListFetchedNotEmpty(state: GetChildListState): Boolean {
        return state.childListFetched && state.childList.isNotEmpty()
    }

    fun reduce(action: Action, state: GetChildListState?): GetChildListState {
        var currentState = state ?: GetChildListState()

        when (action) {
            is FetchStartAction -> {
                currentState = currentState.copy(
                    isFetching = true,
                    childDeleted = false,
                    childListFetched = false,
                    isError = false,
                    childList = emptyList()
                )
            }

            is ChildrenLoaded -> {
                // Builds a fresh state instead of copying, so isFetching, isDeleting and isError
                // fall back to false and deletingChildPos to -1.
                currentState = GetChildListState(
                    childListFetched = true,
                    childList = action.childList
                )
            }

            is FetchSuccessAction -> {
                currentState = currentState.copy(
                    isFetching = false,
                    childDeleted = false,
                    childListFetched = true,
                    isError = false,
                    childList = action.childList
                )
            }
            is FetchErrorAction -> {
                currentState = currentState.copy(
                    isFetching = false,
                    childDeleted = false,
                    childListFetched = false,
                    isError = true,
                    childList = emptyList()
                )
            }
            is ChildDeletedAction -> {
                // Keeps childList and deletingChildPos as DeleteStartAction left them.
                currentState = currentState.copy(
                    isFetching = false,
                    isDeleting = false,
                    childDeleted = true,
                    isError = false
                )
            }

            is ShowMessage -> {
                // Flags an error and drops the pending delete position but leaves childList and
                // childListFetched unchanged.
                currentState = currentState.copy(
                    isFetching = false,
                    isDeleting = false,
                    childDeleted = false,
                    deletingChildPos = -1,
                    isError = true
                )
            }

            is DeleteStartAction -> {
                // Also sets isFetching, so a delete shows as fetching too; for example, index 3
                // becomes deletingChildPos 3.
                currentState = currentState.copy(
                    isFetching = true,
                    isDeleting = true,
                    childDeleted = false,
                    deletingChildPos = action.index,
                    isError = false,
                    childList = action.childList
                )
            }

            is ResetAction -> {
                currentState = GetChildListState()
            }

        }

        return currentState
    }

}
