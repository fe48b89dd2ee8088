package app.event

import tw.geothings.rekotlin.Action

/**
 * Carries no data; the type alone signals that an exercise was completed.
 */
class ExerciseCompletedEvent : Action
