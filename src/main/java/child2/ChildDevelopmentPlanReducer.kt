/*
 * Reduces actions into the development-plan list state and offers read-only queries over it.
 * reduce returns a new copy for each action. It moves the fetch flags between fetching, fetched
 * and error, and raises shouldRefetchList when children change so callers know to fetch again. The
 * query functions only read that state.
 */
package child2

import actions.RegisterAction
import children.ChildDevelopmentPlansLoaded
import children.ChildSavedAction
import children.ChildrenLoaded
import children.CompletingTaskErrorAction
import children.FetchPlansAction
import children.InstallButtonClickAction
import children.PlansErrorAction
import children.RefetchAction
import children.CompletingTaskAction
import tw.geothings.rekotlin.Action

object ChildDevelopmentPlanReducer {

    fun isCompletingTaskError(state: GetChildDevelopmentPlanListState): Boolean {
        return state.isCompletingTaskError
    }

    fun hasCompletingTaskUuid(state: GetChildDevelopmentPlanListState): Boolean {
        return state.completingTaskUuid != null
    }

    fun isError(state: GetChildDevelopmentPlanListState): Boolean {
        return state.isError
    }

    /**
     * True only after a successful load that returned an empty list; during a fetch or after an
     * error it is false.
     */
    fun isFetchedWithNoPlans(state: GetChildDevelopmentPlanListState): Boolean {
        return state.isFetched
               && state.childDevelopmentPlanList.isEmpty()
    }

    fun isFetchedWithPlans(state: GetChildDevelopmentPlanListState): Boolean {
        return state.isFetched
               && state.childDevelopmentPlanList.isNotEmpty()
    }

    /**
     * A null state, as before the first reduce, counts as neither fetching nor fetched.
     */
    fun isFetchingOrFetched(state: GetChildDevelopmentPlanListState?): Boolean {

        if (state == null) {
            return false
        }

        return state.isFetched
               || state.isFetching
    }

    fun reduce(action: Action, state: GetChildDevelopmentPlanListState?): GetChildDevelopmentPlanListState {
        // An action that no branch handles returns this state unchanged, or all defaults when none
        // was given.
        var state = state ?: GetChildDevelopmentPlanListState()

        if (action is FetchPlansAction) {

            // The old list stays in place during a fetch and is replaced only by
            // ChildDevelopmentPlansLoaded.
            state = state.copy(
                isFetching = true,
                isFetched = false,
                isError = false,
                shouldRefetchList = false,
                installButtonClicked = false
            )
        } else if (action is ChildDevelopmentPlansLoaded) {

            state = state.copy(
                isFetching = false,
                isFetched = true,
                isError = false,
                shouldRefetchList = false,
                installButtonClicked = false,

                childDevelopmentPlanList = action.childDevelopmentPlanList
            )
        } else if (action is PlansErrorAction) {

            // The list is left untouched, so plans from an earlier load survive a failed fetch.
            state = state.copy(
                isFetching = false,
                isFetched = false,
                isError = true,
                shouldRefetchList = false,
                installButtonClicked = false
            )
        } else if (action is ChildSavedAction
                   || action is ChildrenLoaded
                   || action is RefetchAction) {

            // These actions only flag a refetch and clear the fetch and task-completion fields;
            // the list itself is kept until the next load.
            state = state.copy(
                isFetching = false,
                isFetched = false,
                isError = false,
                shouldRefetchList = true,
                installButtonClicked = false,
                isCompletingTaskError = false,
                completingTaskUuid = null
            )
        } else if (action is InstallButtonClickAction) {

            // Only this flag changes; the fetch, load, error and refetch branches reset it to
            // false.
            state = state.copy(
                installButtonClicked = true
            )
        } else if (action is CompletingTaskAction) {

            // Starting to complete a task clears any earlier completion error.
            state = state.copy(
                isCompletingTaskError = false,
                completingTaskUuid = action.taskUuid
            )
        } else if (action is CompletingTaskErrorAction) {

            // Clearing the uuid makes hasCompletingTaskUuid false once the error is recorded.
            state = state.copy(
                isCompletingTaskError = true,
                completingTaskUuid = null
            )
        } else if (action is RegisterAction) {
            // Everything, the loaded list included, goes back to defaults.
            state = GetChildDevelopmentPlanListState()
        }

        return state
    }

    fun shouldRefetchList(state: GetChildDevelopmentPlanListState): Boolean {
        return state.shouldRefetchList
    }

    fun isInstallButtonClicked(state: GetChildDevelopmentPlanListState): Boolean {
        return state.installButtonClicked
    }
}
