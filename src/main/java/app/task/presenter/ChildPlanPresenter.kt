/*
 * Keeps a ChildPlanView in step with the child development plan list held in the app store, and
 * tracks which plan is selected. Between attach and detach the presenter is subscribed to that
 * slice of the state, so each distinct list state reaches newState. newState turns each state into
 * load requests through ChildController and into view calls. setPlans keeps selectedId pointing at
 * a plan in the current list, falling back to the first one.
 */
package app.task.presenter

import app.child.ChildDevelopmentPlanModel
import app.task.model.Task
import child.ChildController
import child2.GetChildDevelopmentPlanListState as ChildDevelopmentPlanListState
import child2.ChildDevelopmentPlanReducer
import listitems.ChildPlanView
import app.base.BasePresenter
import org.obbenia.kidappolis.school.R
import tw.geothings.rekotlin.StoreSubscriber
import app.util.appStore

class ChildPlanPresenter(private val actionDispatcher: ChildController) : BasePresenter<ChildPlanView>(), StoreSubscriber<ChildDevelopmentPlanListState> {

    private var plans: List<ChildDevelopmentPlanModel> = emptyList()
    /**
     * The child uuid of the selected plan. setPlans resets it to the first plan when it is not in
     * the list, and to null when the list is empty.
     */
    var selectedId: String? = null

    private fun containsSelected(): Boolean = plans.any { it.childUuid == selectedId }

    private fun selectFirstPlan() {
        selectedId = plans.firstOrNull()?.childUuid
    }

    private fun setPlans(plansList: List<ChildDevelopmentPlanModel>) {
        plans = plansList
        // For plans [a, b] with selectedId c the selection moves to a, while with selectedId b it
        // stays on b.
        if (!containsSelected()) {
            selectFirstPlan()
        }
    }

    /**
     * The whole list is replaced in the view first, then the selected plan is sent again so the
     * view can show it.
     */
    private fun publishPlans() {
        view?.setItems(plans)
        notifySelected()
    }

    private fun notifySelected() {
        // Nothing is sent when no plan is selected or the selected uuid is missing from plans.
        val uuid = selectedId ?: return
        val selectedPlan = plans.find { it.childUuid == uuid } ?: return
        view?.addItem(selectedPlan)
    }

    override fun detach() {
        super.detach()
        appStore.unsubscribe(this)
    }

    override fun attach(view: ChildPlanView) {
        super.attach(view)
        // Only the child development plan list part of the app state is observed
        appStore.subscribe(this) { source -> source.select { state -> state.childListViewState.getChildDevelopmentPlanListState }.skipRepeats() }
    }

    override fun newState(state: ChildDevelopmentPlanListState) {
        handleCriticalError(state)

        // This can fire in the same state as the load below, so two load requests may go out
        // together.
        if (ChildDevelopmentPlanReducer.shouldRefetchList(state)) {
            actionDispatcher.loadDevelopmentPlans()
        }

        // A state that is neither fetching nor fetched starts a fetch, so the list loads without
        // an explicit request; a failed load shows its error and waits for the next request.
        if (!ChildDevelopmentPlanReducer.isFetchingOrFetched(state) && !ChildDevelopmentPlanReducer.isError(state)) {
            actionDispatcher.loadDevelopmentPlans()
        }

        ChildDevelopmentPlanReducer.isInstallButtonClicked(state)

        // The check uses list equality, so an equal list arriving again does not reset the view or
        // the selection.
        if (ChildDevelopmentPlanReducer.isFetchedWithPlans(state) && plans != state.childDevelopmentPlanList) {
            setPlans(state.childDevelopmentPlanList)
            publishPlans()
        }

        if (ChildDevelopmentPlanReducer.isFetchedWithNoPlans(state)) {
            // Clearing through setPlans also sets selectedId to null.
            setPlans(emptyList())
            view?.clear()
        }

        if (ChildDevelopmentPlanReducer.isError(state)) {
            view?.showEmpty()
        }

    }

    fun markTaskAsDone(task: Task) {
        actionDispatcher.completeTask(task.uuid)
    }

    private fun handleCriticalError(state: ChildDevelopmentPlanListState) {
        // The flag comes from BasePresenter, so the critical message is shown at most once while
        // it stays set, even though newState sees the error state repeatedly.
        if (!isErrorShown() && ChildDevelopmentPlanReducer.isError(state)) {
            setErrorShown(true)
            view?.showErrorMessage(R.string.general_critical_error)
        }
    }

    /**
     * The selection is set directly, with no check that the plan is in plans.
     */
    fun selectPlan(childDevelopmentPlanModel: ChildDevelopmentPlanModel) {
        selectedId = childDevelopmentPlanModel.childUuid
        view?.addItem(childDevelopmentPlanModel)
    }
}
