/*
 * Public action carrying a single SessionModel supplied when it is created.
 */
package auth.state

import app.auth.SessionModel
import action.Action

class SessionRestored(val session: SessionModel) : Action
