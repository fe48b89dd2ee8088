package app.profile.event

import app.redux.Action

/**
 * Dispatched by trackCodeEntered with the entered code as given.
 */
class CodeEvent(val code: String) : Action
