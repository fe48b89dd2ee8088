/*
 * Reusable form for a child's name, birth date and avatar, with its own injected
 * ChildFormPresenter that it binds on attach and unbinds on detach. On attach it fills the fields
 * from the presenter's childModel, if there is one. Save validates the fields locally, then hands
 * the name and birth date text to the presenter. The presenter answers through ChildFormView
 * callbacks such as showSaving, showBirthDateError, clearFields and notifySavedSuccess. Host
 * activities set button texts and attach cancel and save-success callbacks. The birth date is
 * picked in a DatePickerDialog that writes month/day/year text.
 */
package org.obbenia.kidappolis.feature.childlist.ui

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import child.ChildController
import childpresenters.ChildFormPresenter
import app.child2.EditedChildViewModel
import children2.AvatarModel
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.uxcam.UXCam
import org.obbenia.kidappolis.school.R.id as ViewIds
import java.util.Calendar
import javax.inject.Inject
import childpresenters.ChildFormView
import org.obbenia.kidappolis.school.R
import app.util.ImageLoader
import app.util.KeyboardHelper
import app.util.appComponent
import app.util.emptyString as emptyText
import app.util.showSnackbar
import app.util.setErrorMessage as setErrorText
import app.util.setOnThrottledClick as setOnClick
import app.util.setVisibleIf as setVisible
import app.validation.InputValidator
import viewext.inflate

class ChildFormViewLayout @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(ctx, attrs, defStyleAttr), DatePickerDialog.OnDateSetListener, ChildFormView {

    @Inject
    lateinit var childFormPresenter: ChildFormPresenter

    @Inject
    lateinit var childFormActionDispatcher: ChildController

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Created once during init, and later moved to an existing child's birth date by
     * populateFromPresenter.
     */
    private lateinit var dialog: DatePickerDialog
    private lateinit var saveButtonText: String
    /**
     * Defaults to a no-op, so a save success reported before a host sets a listener does nothing.
     */
    private var onSavedSuccessListener: () -> Unit = {}

    /**
     * Order matters: the layout must be inflated before any findViewById lookup, and injection
     * must come before setUpDatePicker, which reads the presenter's calendars. The birth date
     * click listener only reads dialog when clicked, so creating dialog afterwards is fine.
     */
    init {
        inflate(this, R.layout.view_child_form)
        occludeBirthDateField()
        appComponent().inject(this)
        setUpListeners()
        setUpNameFocusListener()
        setUpDatePicker()
        initSaveButtonText()
    }

    private fun setUpDatePicker() {
        // The picker opens on the presenter's currentCalendar date.
        dialog = DatePickerDialog(
            context,
            this,
            childFormPresenter.currentCalendar.get(Calendar.YEAR),
            childFormPresenter.currentCalendar.get(Calendar.MONTH),
            childFormPresenter.currentCalendar.get(Calendar.DAY_OF_MONTH)
        )
        // Dates later than the presenter's birthdayCalendar cannot be picked.
        dialog.datePicker.maxDate = childFormPresenter.birthdayCalendar.timeInMillis
    }

    private fun setUpNameFocusListener() {
        findViewById<TextInputEditText>(ViewIds.childNameEditText).onFocusChangeListener =
            View.OnFocusChangeListener(this::hideKeyboardOnFocusLost)
    }

    private fun initSaveButtonText() {
        saveButtonText = context.getString(R.string.general_save)
    }

    private fun hideKeyboardOnFocusLost(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            KeyboardHelper.hideKeyboard(view)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Fields are filled before binding, so the presenter's first callbacks act on an already
        // populated form.
        populateFromPresenter()
        childFormPresenter.bind(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        childFormPresenter.unbind()
        // Detaching also resets the form state through the controller and hides the keyboard, so a
        // form that is removed and added again starts from the controller's reset state.
        childFormActionDispatcher.resetForm()
        KeyboardHelper.hideKeyboard(this)
    }

    private fun populateFromPresenter() {
        val model = childFormPresenter.childModel
        if (model != null) {
            findViewById<TextInputEditText>(ViewIds.childNameEditText).setText(model.name)
            findViewById<TextInputEditText>(ViewIds.childBirthDateEditText).setText(model.birthDate)
            val view = findViewById<ImageView>(ViewIds.avatarView)
            imageLoader.load(model.avatar.largeImageUrl, view)
            // parseBirthday fills the presenter's year, month and day from the stored text, and
            // the dialog then opens on that date.
            childFormPresenter.parseBirthday(model.birthDate)
            dialog.updateDate(
                childFormPresenter.year,
                childFormPresenter.month,
                childFormPresenter.day
            )
        }
    }

    private fun occludeBirthDateField() {
        UXCam.occludeSensitiveView(findViewById<TextInputEditText>(ViewIds.childBirthDateEditText))
    }

    private fun setUpListeners() {
        findViewById<TextInputEditText>(ViewIds.childBirthDateEditText).setOnClick {
            dialog.show()
        }
        findViewById<TextView>(ViewIds.saveButton).setOnClick {
            // Invalid input stops here with the errors already shown by validateInput, and nothing
            // is sent to the presenter.
            if (!validateInput()) return@setOnClick

            findViewById<TextInputLayout>(ViewIds.childBirthDateContainer).setErrorText(null)
            findViewById<TextInputLayout>(ViewIds.childNameContainer).setErrorText(null)

            childFormPresenter.save(
                findViewById<TextInputEditText>(ViewIds.childNameEditText).text.toString(),
                findViewById<TextInputEditText>(ViewIds.childBirthDateEditText).text.toString()
            )
        }
    }

    private fun validateInput(): Boolean {

        val name = findViewById<TextInputEditText>(ViewIds.childNameEditText)
            .text
            .toString()

        val birthDate = findViewById<TextInputEditText>(ViewIds.childBirthDateEditText)
            .text
            .toString()

        // Both checks always run, so both fields can show errors at the same time, and a field
        // that passes loses its earlier error.
        if (!InputValidator.isNotEmpty(name)) {
            findViewById<TextInputLayout>(ViewIds.childNameContainer).setErrorText(resources.getString(R.string.child_name_empty_error))
        } else {
            findViewById<TextInputLayout>(ViewIds.childNameContainer).setErrorText(null)
        }

        if (!InputValidator.isValidDate(birthDate)) {
            findViewById<TextInputLayout>(ViewIds.childBirthDateContainer).setErrorText(resources.getString(R.string.birthday_format_error))
        } else {
            findViewById<TextInputLayout>(ViewIds.childBirthDateContainer).setErrorText(null)
        }

        // The validators run again on the same strings, so the result is true only when both
        // checks passed.
        return InputValidator.isNotEmpty(name) && InputValidator.isValidDate(birthDate)
    }


    override fun showErrorMessage(value: Int) {
        showSnackbar(this, value)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The picker reports zero-based months. For example, month 2 and day 7 give "03/07/"
        // followed by the unpadded year.
        val monthFixed = month + 1
        val dayFixed = if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString()
        val monthFixedString = if (monthFixed < 10) "0$monthFixed" else monthFixed.toString()
        val text = "$monthFixedString/$dayFixed/$year"

        findViewById<TextInputEditText>(ViewIds.childBirthDateEditText).setText(text)
    }

    /**
     * The avatar is stored in the presenter, which save then uses, and its large image is shown
     * right away.
     */
    fun setAvatar(avatar: AvatarModel) {
        childFormPresenter.setAvatar(avatar)

        val view = findViewById<ImageView>(ViewIds.avatarView)
        imageLoader.load(avatar.largeImageUrl, view)
    }

    fun setEditedChildData(childModel: EditedChildViewModel) {
        childFormPresenter.setChildModel(childModel)
    }

    fun setOnCancelListener(listener: (View) -> Unit) {
        findViewById<TextView>(ViewIds.cancelButton).setOnClickListener { onCancelClicked(this, listener, it) }
    }

    fun setCancelButtonText(newText: String) {
        findViewById<TextView>(ViewIds.cancelButton).text = newText
    }

    fun setSaveButtonText(newText: String) {
        // The text is kept in a field so showSaving can put it back after blanking the button.
        saveButtonText = newText
        findViewById<TextView>(ViewIds.saveButton).text = saveButtonText
    }

    fun setOnSavedSuccessListener(onSuccess: () -> Unit) {
        onSavedSuccessListener = onSuccess
    }

    /**
     * Called through ChildFormView when a save has succeeded.
     */
    override fun notifySavedSuccess() {
        onSavedSuccessListener.invoke()
    }

    /**
     * The flag is passed straight to the presenter's setNew.
     */
    fun setOpenedFromOnboarding(isNew: Boolean) {
        childFormPresenter.setNew(isNew)
    }

    /**
     * Only the views are cleared here; presenter and controller state stay as they are, whereas
     * dispatchClear resets the controller.
     */
    override fun clearFields() {
        findViewById<TextInputEditText>(ViewIds.childNameEditText).setText(emptyText())
        findViewById<TextInputEditText>(ViewIds.childBirthDateEditText).setText(emptyText())
        findViewById<TextInputLayout>(ViewIds.childBirthDateContainer).setErrorText(null)
        findViewById<TextInputLayout>(ViewIds.childNameContainer).setErrorText(null)
    }

    override fun showBirthDateError(error: String?) {
        findViewById<TextInputLayout>(ViewIds.childBirthDateContainer).setErrorText(error)
    }

    /**
     * While saving, the button is blank and disabled and the spinner shows; when saving ends, the
     * stored save text returns and the button is enabled again.
     */
    override fun showSaving(isSaving: Boolean) {
        findViewById<ProgressBar>(ViewIds.saveProgressBar).setVisible(isSaving)
        findViewById<TextView>(ViewIds.saveButton).text = if (isSaving) emptyText() else saveButtonText
        findViewById<TextView>(ViewIds.saveButton).isEnabled = !isSaving
    }

    fun dispatchClear() {
        childFormActionDispatcher.resetForm()
    }

    /**
     * The fields are cleared before the host's listener runs, and the listener receives the form
     * view, not the clicked cancel button.
     */
    private fun onCancelClicked(view: ChildFormViewLayout, listener: (View) -> Unit, cancel: View) {
        view.clearFields()
        listener.invoke(view)
    }
}
