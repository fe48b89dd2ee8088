package childpresenters

import app.child2.AddChildSummaryView
import app.child2.ChildViewModel
import app.childlist.ChildListMapper
import app.util.appStore
import child.ChildController
import child2.GetChildListReducer
import child2.GetChildListState
import org.obbenia.kidappolis.school.R
import tw.geothings.rekotlin.StoreSubscriber

/**
 * Presenter of the summary shown after a child was added: loads the children and offers the
 * newest one to start the learning exercises with.
 */
class AddChildSummaryPresenter(
    private val childActionDispatcher: ChildController,
    private val childListMapper: ChildListMapper
) : StoreSubscriber<GetChildListState> {

    private var view: AddChildSummaryView? = null
    private var state: GetChildListState? = null

    fun bind(view: AddChildSummaryView) {
        this.view = view
        appStore.subscribe(this) { source ->
            source.select { appState -> appState.childListViewState.getChildListState }.skipRepeats()
        }
    }

    fun unbind() {
        appStore.unsubscribe(this)
        view = null
    }

    fun loadChildren() {
        childActionDispatcher.loadChildren()
    }

    /**
     * The child added last, or null while no children are loaded.
     */
    fun lastChild(): ChildViewModel? {
        val child = state?.childList?.lastOrNull() ?: return null
        return childListMapper.mapChild(child)
    }

    override fun newState(state: GetChildListState) {
        this.state = state

        if (state.isFetching) {
            view?.showProgress()
        } else if (state.isError) {
            view?.showRefresh()
            view?.showErrorMessage(R.string.general_critical_error)
        } else if (GetChildListReducer.isChildListFetchedNotEmpty(state)) {
            view?.showStart()
        } else if (GetChildListReducer.isChildListFetchedEmpty(state)) {
            view?.showRefresh()
        } else {
            // Nothing loaded yet.
            loadChildren()
        }
    }
}
