package childpresenters

import app.listener.ErrorMessageView

/**
 * View contract of ChildFormPresenter: the add/edit child form.
 */
interface ChildFormView : ErrorMessageView {
    fun notifySavedSuccess()
    fun clearFields()
    fun showBirthDateError(error: String?)
    fun showSaving(isSaving: Boolean)
}
