package childpresenters

import app.avatar2.AvatarReset
import app.child.ChildModel
import app.child2.ChildManagementView
import app.child2.ChildViewModel
import app.childlist.ChildListMapper
import app.util.appStore
import avatar.AvatarListReducer
import avatar2.AvatarPicker
import child.ChildController
import child2.ChildFormReducer
import child2.ChildListReducer
import child2.GetChildListReducer
import child2.ChildListState
import child2.GetChildListState
import org.obbenia.kidappolis.school.R
import tw.geothings.rekotlin.StoreSubscriber

/**
 * Presenter of the children management screen: the list, the add form with the avatar picked for
 * the new child, deleting and reloading after a change.
 */
class ChildListPresenter(
    private val childActionDispatcher: ChildController,
    private val avatarPicker: AvatarPicker,
    private val avatarActionDispatcher: AvatarReset,
    private val childListMapper: ChildListMapper
) : StoreSubscriber<ChildListState> {

    private var view: ChildManagementView? = null
    private var children: List<ChildModel> = emptyList()
    private var shownChildren: List<ChildModel>? = null
    private var shownAvatarUuid: String? = null
    private var shownAddForm: Boolean? = null
    private var isDeleteRequested: Boolean = false
    private var isAvatarFetchRequested: Boolean = false
    private var isErrorShown: Boolean = false

    fun attachView(view: ChildManagementView) {
        this.view = view
        isAvatarFetchRequested = false
        // A failed avatar fetch is tried again each time the screen comes back.
        if (AvatarListReducer.isError(appStore.state.childListViewState.avatarListState)) {
            fetchAvatars()
        }
        // The children are loaded afresh unless a load or a delete is running.
        if (!ChildListReducer.isChildListLoading(appStore.state.childListViewState)) {
            childActionDispatcher.loadChildren()
        }
        appStore.subscribe(this) { source ->
            source.select { appState -> appState.childListViewState }.skipRepeats()
        }
    }

    fun detachView() {
        appStore.unsubscribe(this)
        view = null
    }

    fun deleteChild(child: ChildViewModel, index: Int) {
        isDeleteRequested = true
        childActionDispatcher.deleteChild(child.uuid, index, children)
    }

    fun onAddChildClicked() {
        childActionDispatcher.showAddForm()
    }

    /**
     * A delete starts with a clean form state, so a failure of the delete can be told apart.
     */
    fun onDeleteRequested() {
        childActionDispatcher.resetForm()
    }

    /**
     * Starting another action closes the add form.
     */
    fun onActionStarted() {
        childActionDispatcher.hideAddForm()
    }

    override fun newState(state: ChildListState) {
        val listState = state.getChildListState
        children = listState.childList

        showAvatar(state)

        if (!ChildListReducer.isChildListLoading(state)) {
            if (GetChildListReducer.isChildListFetchedEmpty(listState)) {
                // No child left: the add-child flow takes over.
                view?.openAddChild()
                return
            }
            if (GetChildListReducer.isChildListFetchedNotEmpty(listState)) {
                showChildren(listState)
            }
        }

        if (shownChildren != null && shownAddForm != state.showAddForm) {
            shownAddForm = state.showAddForm
            view?.setFormVisible(state.showAddForm)
        }

        showError(listState.isError && !listState.childListFetched)

        if (isDeleteRequested && GetChildListReducer.isChildDeleted(listState)) {
            isDeleteRequested = false
            childActionDispatcher.loadChildren()
        } else if (isDeleteRequested && ChildFormReducer.isError(state.childFormViewState)) {
            // The delete failed: the list is loaded again as it is.
            isDeleteRequested = false
            view?.showErrorMessage(R.string.general_critical_error)
            childActionDispatcher.loadChildren()
        } else if (!AvatarListReducer.hasAvatarsToShow(state.avatarListState)
            && !AvatarListReducer.isFetching(state.avatarListState)
            && !isAvatarFetchRequested
        ) {
            fetchAvatars()
        }
    }

    private fun fetchAvatars() {
        isAvatarFetchRequested = true
        avatarActionDispatcher.reset()
    }

    private fun showAvatar(state: ChildListState) {
        val avatarListState = state.avatarListState
        if (!AvatarListReducer.hasAvatarsToShow(avatarListState)) return

        val usedAvatarsUuidList = state.getChildListState.childList.map { it.avatar.uuid }
        val avatar = avatarPicker.selectLeastUsedAvatar(avatarListState.avatarList, usedAvatarsUuidList) ?: return
        if (avatar.uuid != shownAvatarUuid) {
            shownAvatarUuid = avatar.uuid
            view?.showAvatar(avatar)
            // The add form needs the avatar: an add asked for before it came is shown now.
            shownAddForm = null
        }
    }

    /**
     * One child more than shown is inserted in place; any other change replaces the list.
     */
    private fun showChildren(listState: GetChildListState) {
        val previous = shownChildren
        if (previous != null && !GetChildListReducer.isChildListChanged(listState, previous)) {
            return
        }
        val childList = listState.childList
        shownChildren = childList

        val previousUuids = previous?.map { it.uuid }.orEmpty()
        val added = childList.filter { it.uuid !in previousUuids }
        if (previous != null && previous.isNotEmpty() && added.size == 1
            && childList.size == previous.size + 1
        ) {
            view?.showChildren(childListMapper.mapChildList(childList), childList.indexOf(added.first()))
        } else {
            view?.setChildren(childListMapper.mapChildList(childList))
        }
    }

    private fun showError(isError: Boolean) {
        if (isError && !isErrorShown) {
            view?.showErrorMessage(R.string.general_critical_error)
        }
        isErrorShown = isError
    }
}
