package children

import redux.Action

/**
 * Payload-free; no child or plan identifier travels with this action.
 */
class FetchPlansAction : Action
