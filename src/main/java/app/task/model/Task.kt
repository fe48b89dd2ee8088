package app.task.model

import java.util.Date

/**
 * A recommended task of a child's development plan. The "type" field picks the concrete class
 * (TaskDeserializer); a task is done once it has a completion date.
 */
abstract class Task {
    abstract val uuid: String
    abstract val type: String
    abstract val title: String
    abstract val description: String
    abstract val learningExerciseUuid: String
    abstract val completedAt: Date?
    abstract val taskUuid: String
    abstract val learningAreaUuid: String
    abstract val learningAreaName: String
    abstract val categoryUuid: String
    abstract val categoryName: String
    abstract val tierAge: Int
    abstract val tierDifficultyLevelUuid: String
    abstract val tierDifficultyLevelName: String

    val isDone: Boolean
        get() = completedAt != null

    fun isCompleted(): Boolean = isDone

    fun completedAt(): Date? = completedAt
}
