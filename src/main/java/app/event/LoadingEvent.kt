package app.event

import de.Action

/**
 * Carries no data; receivers react to the type alone.
 */
class LoadingEvent : Action
