package errors

import tw.geothings.rekotlin.Action

/**
 * msg is the API's message text.
 */
class ApiMessageError(val msg: String) :
    Action
