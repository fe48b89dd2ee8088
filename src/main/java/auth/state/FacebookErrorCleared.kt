/*
 * Module-internal action without fields; the class itself is the signal.
 */
package auth.state

import action.Action

internal class FacebookErrorCleared : Action
