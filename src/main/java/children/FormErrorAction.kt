package children

import redux.Action

/**
 * Signals a form failure without any field name or message.
 */
class FormErrorAction : Action
