package app.event

import de.Action

/**
 * Carries no data; the type alone signals that an exercise was skipped.
 */
class ExerciseSkippedEvent : Action
