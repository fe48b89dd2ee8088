package children

import redux.Action

/**
 * Payload-free; no form values travel with this action.
 */
class SaveFormAction : Action
