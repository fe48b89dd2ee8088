/*
 * Module-internal action whose only data is an integer code.
 */
package auth.state

import action.Action

internal class StatusCode(val code: Int) : Action
