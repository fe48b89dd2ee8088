/*
 * Defines a Task with every field defaulted, so it can be built with no arguments. Strings default
 * to EMPTY, completedAt to null, tierAge to -1 and uuid to "UnknownUuid". Because it is a data
 * class, two default instances are equal.
 */
package app.task.model

import app.util.EMPTY
import java.util.Date

data class UnknownTask(
    override val uuid: String = "UnknownUuid",
    override val type: String = EMPTY,
    override val title: String = EMPTY,
    override val description: String = EMPTY,
    override val learningExerciseUuid: String = EMPTY,
    override val completedAt: Date? = null,
    override val taskUuid: String = EMPTY,
    override val learningAreaUuid: String = EMPTY,
    override val learningAreaName: String = EMPTY,
    override val categoryUuid: String = EMPTY,
    override val categoryName: String = EMPTY,
    override val tierAge: Int = -1,
    override val tierDifficultyLevelUuid: String = EMPTY,
    override val tierDifficultyLevelName: String = EMPTY
) : Task()
