package children

import redux.Action

/**
 * Payload-free; which child was deleted is not carried by the action.
 */
class ChildDeletedAction: Action
