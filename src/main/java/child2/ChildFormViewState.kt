/*
 * Holds the child form's save progress and error flags, with an optional error message.
 */
package child2

data class ChildFormViewState(val isSaving: Boolean = false,
                              val isSuccess: Boolean = false,
                              val isError: Boolean = false,
                              val isAvatarNotFoundError: Boolean = false,
                              val birthdayErrorMsg: String? = null)
