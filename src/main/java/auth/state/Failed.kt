package auth.state

import action.Action

/**
 * @property code Error response code.
 * @property reason Error reason message.
 */
internal class Failed(val code: Int, val reason: String) : Action
