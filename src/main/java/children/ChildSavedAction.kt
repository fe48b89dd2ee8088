package children

import redux.Action

/**
 * Payload-free; the saved child is not included in the action.
 */
class ChildSavedAction : Action
