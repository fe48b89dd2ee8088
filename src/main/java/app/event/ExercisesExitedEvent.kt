package app.event

import tw.geothings.rekotlin.Action

/**
 * Carries no data; the type alone signals that the user left the exercises.
 */
class ExercisesExitedEvent : Action
