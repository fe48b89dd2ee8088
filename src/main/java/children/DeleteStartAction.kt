package children

import redux.Action

/**
 * Payload-free marker; nothing identifies which child is being deleted.
 */
class DeleteStartAction : Action
