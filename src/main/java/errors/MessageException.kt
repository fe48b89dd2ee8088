package errors

import store.Action

/**
 * This is an Action, not a Throwable, and msg is not kept as a property.
 */
class MessageException(msg: String) :
    Action
