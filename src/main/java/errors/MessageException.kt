package errors

import tw.geothings.rekotlin.Action

/**
 * This is an Action, not a Throwable; msg is the API's message text.
 */
class MessageException(val msg: String) :
    Action
