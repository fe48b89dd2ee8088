package children

import redux.Action

/**
 * Data class: equal when visibility matches, unlike the plain marker actions.
 */
data class IsAddFormVisible constructor(val visibility: Boolean) : Action
