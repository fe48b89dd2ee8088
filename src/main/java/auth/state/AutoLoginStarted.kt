/*
 * Public action with no fields; only its class identifies the event.
 */
package auth.state

import action.Action

class AutoLoginStarted : Action
