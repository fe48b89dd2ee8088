/*
 * Immutable snapshot of child-list flags, where deletingChildPos is -1 when no delete is pending.
 */
package child2

import app.child.ChildModel

data class GetChildListState(
    val isFetching: Boolean = false,
    val isDeleting: Boolean = false,
    val childDeleted: Boolean = false,
    val childListFetched: Boolean = false,
    val deletingChildPos: Int = -1,
    val isError: Boolean = false,
    val childList: List<ChildModel> = emptyList()
)
