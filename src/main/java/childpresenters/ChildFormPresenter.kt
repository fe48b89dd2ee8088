package childpresenters

import app.child2.EditedChildViewModel
import app.util.appStore
import child.ChildController
import child2.ChildFormReducer
import child2.ChildFormViewState
import children2.AvatarModel
import org.obbenia.kidappolis.school.R
import tw.geothings.rekotlin.StoreSubscriber
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Presenter of one child form. A form with an edited child saves it as an edit, any other form
 * adds a new child. Only the save this presenter started is followed, so several forms can share
 * the one form state of the store.
 */
class ChildFormPresenter(private val childActionDispatcher: ChildController) : StoreSubscriber<ChildFormViewState> {

    private var view: ChildFormView? = null
    private var editedChild: EditedChildViewModel? = null
    private var avatar: AvatarModel? = null
    private var isNew: Boolean = false
    private var isSaveRequested: Boolean = false

    private val birthdayFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US).apply { isLenient = false }

    /**
     * The date the picker opens on.
     */
    val currentCalendar: Calendar = Calendar.getInstance()

    /**
     * The latest birthday that can be picked: today.
     */
    val birthdayCalendar: Calendar = Calendar.getInstance()

    var year: Int = currentCalendar.get(Calendar.YEAR)
        private set
    var month: Int = currentCalendar.get(Calendar.MONTH)
        private set
    var day: Int = currentCalendar.get(Calendar.DAY_OF_MONTH)
        private set

    val childModel: EditedChildViewModel?
        get() = editedChild

    fun bind(view: ChildFormView) {
        this.view = view
        appStore.subscribe(this) { source ->
            source.select { appState -> appState.childListViewState.childFormViewState }.skipRepeats()
        }
    }

    fun unbind() {
        appStore.unsubscribe(this)
        isSaveRequested = false
        view = null
    }

    fun setAvatar(avatar: AvatarModel) {
        this.avatar = avatar
    }

    fun setChildModel(childModel: EditedChildViewModel) {
        editedChild = childModel
        avatar = childModel.avatar
    }

    /**
     * True for the first child, added during onboarding.
     */
    fun setNew(isNew: Boolean) {
        this.isNew = isNew
    }

    /**
     * Fills year, month (zero-based) and day from a MM/dd/yyyy birthday; an unreadable one keeps
     * the previous values.
     */
    fun parseBirthday(birthDate: String) {
        val date = try {
            birthdayFormat.parse(birthDate)
        } catch (e: ParseException) {
            null
        } ?: return

        val calendar = Calendar.getInstance()
        calendar.time = date
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)
    }

    fun save(name: String, birthDate: String) {
        val selectedAvatar = avatar
        if (selectedAvatar == null) {
            view?.showErrorMessage(R.string.avatar_not_found_error)
            return
        }

        isSaveRequested = true
        val child = editedChild
        if (child != null) {
            childActionDispatcher.updateChild(child.uuid.toString(), name, birthDate, child.age, selectedAvatar)
        } else {
            childActionDispatcher.addChild(name, birthDate, selectedAvatar, isNew)
        }
    }

    override fun newState(state: ChildFormViewState) {
        if (!isSaveRequested) return

        view?.showSaving(ChildFormReducer.isSaving(state))

        if (ChildFormReducer.isSaving(state)) return

        if (state.isSuccess) {
            isSaveRequested = false
            if (editedChild == null) {
                view?.clearFields()
            }
            view?.notifySavedSuccess()
        } else if (ChildFormReducer.isAvatarNotFoundError(state)) {
            isSaveRequested = false
            view?.showErrorMessage(R.string.avatar_not_found_error)
        } else if (ChildFormReducer.isError(state)) {
            isSaveRequested = false
            if (ChildFormReducer.isBirthdayEmptyError(state)) {
                view?.showErrorMessage(R.string.general_critical_error)
            } else {
                view?.showBirthDateError(ChildFormReducer.getBirthdayErrorMsg(state))
            }
        }
    }
}
