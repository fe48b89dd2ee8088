package app.profile.event

import app.redux.Action

/**
 * Carries no data; trackProfileRefresh dispatches it as a bare signal.
 */
class ProfileRefreshEvent : Action
