package children

import redux.Action

/**
 * Payload-free trigger; it holds no query or target of its own.
 */
class RefetchAction : Action
