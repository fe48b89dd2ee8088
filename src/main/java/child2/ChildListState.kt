/*
 * Groups the child screen's add-form flag with the four sub-states that ChildListReducer keeps in
 * step, each defaulting to its empty state.
 */
package child2

import avatar.AvatarListState

data class ChildListState(
    val showAddForm: Boolean = false,
    val getChildListState: GetChildListState = GetChildListState(),
    val childFormViewState: ChildFormViewState = ChildFormViewState(),
    val getChildDevelopmentPlanListState: GetChildDevelopmentPlanListState = GetChildDevelopmentPlanListState(),
    val avatarListState: AvatarListState = AvatarListState(),
)
