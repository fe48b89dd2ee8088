/*
 * Reduces save and error actions into the child form's view state and exposes read helpers over
 * it. Each save-outcome branch sets isSaving, isSuccess and isError together, so only one outcome
 * shows at a time. Several different error actions share birthdayErrorMsg as the single message
 * slot. AvatarNotFoundAction and ResetFormAction rebuild the state instead of copying it.
 */
package child2

import children.ChildSavedAction
import children.FormErrorAction
import children.ResetFormAction
import children.SaveFormAction
import children.ShowAvatarErrorAction
import children.ShowBirthdayErrorAction
import children.ShowMessage
import children.ShowSaveErrorAction
import tw.geothings.rekotlin.Action
import errors.ApiMessageError
import avatar.AvatarNotFoundAction

object ChildFormReducer {

    fun getBirthdayErrorMsg(stateForm: ChildFormViewState): String? {
        return stateForm.birthdayErrorMsg
    }

    fun isAvatarNotFoundError(stateForm: ChildFormViewState): Boolean {
        return stateForm.isAvatarNotFoundError
    }

    /**
     * True for errors that carry no message, such as those set by FormErrorAction or
     * ApiMessageError, which clear birthdayErrorMsg.
     */
    fun isBirthdayEmptyError(stateForm: ChildFormViewState): Boolean {

        // For example, ShowBirthdayErrorAction with an empty message also gives true, because
        // isNullOrEmpty treats an empty string like null.
        return stateForm.isError && stateForm.birthdayErrorMsg.isNullOrEmpty()
    }

    fun isError(stateForm: ChildFormViewState): Boolean {
        return stateForm.isError
    }

    fun isSaving(stateForm: ChildFormViewState): Boolean {
        return stateForm.isSaving
    }

    fun reduce(action: Action, stateForm: ChildFormViewState?): ChildFormViewState {
        // A missing state starts from defaults, and unhandled actions return it unchanged.
        var state = stateForm ?: ChildFormViewState()

        if (action is SaveFormAction) {
            // Starting a save wipes every earlier error and message, so a retry begins clean.
            state = state.copy(
                isSaving = true, isSuccess = false, isError = false,
                isAvatarNotFoundError = false, birthdayErrorMsg = null
            )
        } else if (action is FormErrorAction) {
            state = state.copy(
                isSaving = false, isSuccess = false, isError = true,
                isAvatarNotFoundError = false, birthdayErrorMsg = null
            )
        } else if (action is ApiMessageError) {
            state = state.copy(
                isSaving = false, isSuccess = false, isError = true,
                isAvatarNotFoundError = false, birthdayErrorMsg = null
            )
        } else if (action is ChildSavedAction) {
            // ChildSavedAction also reaches ChildDevelopmentPlanReducer, which flags a plan
            // refetch in the same dispatch.
            state = state.copy(
                isSaving = false, isSuccess = true, isError = false,
                isAvatarNotFoundError = false, birthdayErrorMsg = null
            )
        } else if (action is ShowBirthdayErrorAction) {
            state = state.copy(
                isSaving = false, isSuccess = false, isError = true,
                isAvatarNotFoundError = false, birthdayErrorMsg = action.errorMessage
            )
        } else if (action is ShowSaveErrorAction) {
            // Save and avatar errors put their text in birthdayErrorMsg as well, so
            // getBirthdayErrorMsg returns whichever message came last, not only birthday ones.
            state = state.copy(
                isSaving = false, isSuccess = false, isError = true,
                isAvatarNotFoundError = false, birthdayErrorMsg = action.errorMessage
            )
        } else if (action is ShowAvatarErrorAction) {
            state = state.copy(
                isSaving = false, isSuccess = false, isError = true,
                isAvatarNotFoundError = false, birthdayErrorMsg = action.errorMessage
            )
        } else if (action is ShowMessage) {
            // The backend's child too young or too old message ends the save and is shown on the
            // form.
            state = state.copy(
                isSaving = false, isSuccess = false, isError = true,
                isAvatarNotFoundError = false, birthdayErrorMsg = action.msg
            )
        } else if (action is AvatarNotFoundAction) {
            // This builds a fresh state instead of a copy, so the saving, success and error flags
            // and any message are dropped and only isAvatarNotFoundError is true. Every other
            // branch sets that flag false again, and isError stays false here.
            state = ChildFormViewState(isAvatarNotFoundError = true)
        } else if (action is ResetFormAction) {
            state = ChildFormViewState()
        }

        return state
    }
}
