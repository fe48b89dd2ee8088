package auth.state

import action.Action

/**
 * @property reason Reason for the rejection.
 */
internal class Rejected(val reason: String) : Action
