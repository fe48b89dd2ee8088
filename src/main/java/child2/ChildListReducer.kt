/*
 * Combines the child screen's sub-reducers into one ChildListState. Every action goes to the form,
 * child list, avatar list and development-plan reducers, and then to the add-form visibility step.
 * The sub-states are recomputed on each call, and the three non-avatar ones are swapped in only
 * when one of them changed by value.
 */
package child2

import avatar.AvatarListReducer
import children.AddFormVisibilityChanged
import tw.geothings.rekotlin.Action

object ChildListReducer {

    fun isChildListLoading(state: ChildListState): Boolean {
        return state.getChildListState.isFetching
    }

    fun reduce(action: Action, state: ChildListState?): ChildListState {
        var state = state ?: ChildListState()

        // Sub-states are reduced first and the visibility step then copies the result, so an
        // action handled in both places has both effects.
        state = ChildListReducer.reduceSubStates(action, state)
        state = ChildListReducer.reduceFormAction(action, state)

        return state
    }

    private fun reduceFormAction(action: Action, state: ChildListState): ChildListState {
        var state = state
        if (action is AddFormVisibilityChanged) {
            state = state.copy(showAddForm = action.visibility)
        }

        return state
    }

    private fun reduceSubStates(action: Action, state: ChildListState): ChildListState {
        val childFormViewState = ChildFormReducer.reduce(action, state.childFormViewState)
        val getChildListState = GetChildListReducer.reduce(action, state.getChildListState)
        val avatarListState = AvatarListReducer.reduce(action, state.avatarListState)
        val getChildDevelopmentPlanListState = ChildDevelopmentPlanReducer.reduce(action, state.getChildDevelopmentPlanListState)

        // The avatar list state is left out of the comparison and always taken over
        if (state.childFormViewState == childFormViewState
            && state.getChildListState == getChildListState
            && state.getChildDevelopmentPlanListState == getChildDevelopmentPlanListState
        ) {

            // When nothing changed by value, the existing instances of the three sub-states are
            // kept instead of the equal new copies.
            return state.copy(avatarListState = avatarListState)
        }

        return state
            .copy(
                getChildListState = getChildListState,
                childFormViewState = childFormViewState,
                getChildDevelopmentPlanListState = getChildDevelopmentPlanListState,
                avatarListState = avatarListState
            )
    }
}
