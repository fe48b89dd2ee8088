package childpresenters

import app.avatar2.AvatarReset
import app.child2.ChildAvatarView
import app.util.appStore
import avatar.AvatarListReducer
import avatar.AvatarListState
import org.obbenia.kidappolis.school.R
import tw.geothings.rekotlin.StoreSubscriber

/**
 * Gives the add-child screen an avatar for the new child, fetching the avatar list when the store
 * holds none.
 */
class AvatarPresenter(private val avatarActionDispatcher: AvatarReset) : StoreSubscriber<AvatarListState> {

    private var view: ChildAvatarView? = null
    private var isFetchRequested: Boolean = false

    fun bind(view: ChildAvatarView) {
        this.view = view
        isFetchRequested = false
        // A failed fetch is tried again each time the screen comes back.
        if (AvatarListReducer.isError(appStore.state.avatarListState)) {
            fetchAvatars()
        }
        appStore.subscribe(this) { source ->
            source.select { appState -> appState.avatarListState }.skipRepeats()
        }
    }

    fun unbind() {
        appStore.unsubscribe(this)
        view = null
    }

    override fun newState(state: AvatarListState) {
        if (AvatarListReducer.hasAvatarsToShow(state)) {
            view?.setAvatar(state.avatarList.first())
        } else if (AvatarListReducer.isError(state)) {
            view?.showErrorMessage(R.string.general_critical_error)
        } else if (!AvatarListReducer.isFetching(state) && !isFetchRequested) {
            fetchAvatars()
        }
    }

    private fun fetchAvatars() {
        isFetchRequested = true
        avatarActionDispatcher.reset()
    }
}
