package exercisestate

import learning.LearningExercisesState

/**
 * The learning-exercises slice of the store under the name its presenter uses.
 */
typealias ExerciseState = LearningExercisesState
