package app.event

import tw.geothings.rekotlin.Action

/**
 * Carries no data; the type alone signals that a new exercise run started.
 */
class ExercisesStartedEvent : Action
