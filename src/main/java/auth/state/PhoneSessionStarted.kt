/*
 * Module-internal action carrying a single SessionModel supplied when it is created.
 */
package auth.state

import app.auth.SessionModel
import action.Action

internal class PhoneSessionStarted(val session: SessionModel) : Action
