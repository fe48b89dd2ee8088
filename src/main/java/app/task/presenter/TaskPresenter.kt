/*
 * Follows the plan list in the app store for one ActivityTask shown in a TaskView, and refreshes
 * the view once that task appears completed in a fetched list. markTaskAsDone sends the completion
 * through ChildController and turns on loading. newState then keeps loading on while a completion
 * is pending, or turns it off and shows an error on failure. task must be set before
 * markTaskAsDone runs or a fetched state arrives, since both paths read it.
 */
package app.task.presenter

import app.child.ChildDevelopmentPlanModel
import app.task.model.ActivityTask
import child.ChildController
import child2.GetChildDevelopmentPlanListState as ChildDevelopmentPlanListState
import child2.ChildDevelopmentPlanReducer
import listitems.TaskView
import app.base.BasePresenter
import org.obbenia.kidappolis.school.R
import tw.geothings.rekotlin.StoreSubscriber
import app.util.appStore

class TaskPresenter(private val actionDispatcher: ChildController) : BasePresenter<TaskView>(), StoreSubscriber<ChildDevelopmentPlanListState> {

    private var items: List<ChildDevelopmentPlanModel> = emptyList()
    lateinit var task: ActivityTask
    private var criticalErrorShown = false

    private fun updateItems(items: List<ChildDevelopmentPlanModel>) {
        this.items = items
        // Searches the tasks of every plan for the one with this uuid. A missing or unfinished
        // task leaves the view unchanged.
        items.flatMap { it.tasks }.find { it.uuid == task.uuid }.let {

            if (it?.isCompleted() == true) {
                view?.refresh()
            }
        }
    }

    override fun detach() {
        super.detach()
        appStore.unsubscribe(this)
    }

    override fun attach(view: TaskView) {
        super.attach(view)
        // Only the child development plan list part of the app state is observed
        appStore.subscribe(this) { source -> source.select { state -> state.childListViewState.getChildDevelopmentPlanListState }.skipRepeats() }
    }

    fun markTaskAsDone() {
        // Clearing the flag lets a failure of this new request show its own error.
        criticalErrorShown = false
        actionDispatcher.completeTask(task.uuid)
        view?.setLoading(true)
    }

    override fun newState(state: ChildDevelopmentPlanListState) {

        handleCriticalError(state)

        if (ChildDevelopmentPlanReducer.shouldRefetchList(state)) {
            actionDispatcher.loadDevelopmentPlans()
        }

        // The flag keeps the same completing-task error from being shown again on every later
        // state; markTaskAsDone clears it.
        if (ChildDevelopmentPlanReducer.isCompletingTaskError(state) && !criticalErrorShown) {
            criticalErrorShown = true
            view?.setLoading(false)
            view?.showErrorMessage(R.string.general_critical_error)
        }

        // Keeps the spinner on while the store still records a task being completed, including
        // states that arrive right after attach.
        if (ChildDevelopmentPlanReducer.hasCompletingTaskUuid(state)) {
            view?.setLoading(true)
        }

        if (ChildDevelopmentPlanReducer.isFetchedWithPlans(state)) {
            updateItems(state.childDevelopmentPlanList)
        }
    }

    private fun handleCriticalError(state: ChildDevelopmentPlanListState) {
        // This flag from BasePresenter is separate from criticalErrorShown, so a general error is
        // shown once while the flag stays set.
        if (!isErrorShown() && ChildDevelopmentPlanReducer.isError(state)) {
            setErrorShown(true)
            view?.setLoading(false)
            view?.showErrorMessage(R.string.general_critical_error)
        }
    }
}
