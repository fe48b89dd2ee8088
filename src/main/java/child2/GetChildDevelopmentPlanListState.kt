/*
 * Holds the development-plan list's fetch, refetch, install-click and task-completion flags,
 * together with the plans from the last successful load.
 */
package child2

import app.child.ChildDevelopmentPlanModel

data class GetChildDevelopmentPlanListState(
    val isFetching: Boolean = false,
    val isFetched: Boolean = false,
    val isError: Boolean = false,
    val shouldRefetchList: Boolean = false,
    val installButtonClicked: Boolean = false,

    val isCompletingTaskError: Boolean = false,
    val completingTaskUuid: String? = null,

    val childDevelopmentPlanList: List<ChildDevelopmentPlanModel> = emptyList()
)
