package auth.state

import action.Action

/**
 * @property reason Reason for the rejection.
 */
internal class FacebookLoginFailed(val reason: String) : Action
