package childpresenters

import app.listener.CountListener

/**
 * View contract of ChildFormPresenter: the add/edit child form.
 */
interface ChildFormView : CountListener {
    fun notifySavedSuccess()
    fun clearFields()
    fun showBirthDateError(error: String?)
    fun showSaving(isSaving: Boolean)
}
