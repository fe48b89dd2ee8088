package app.task.model

import util.ViewUtils
import java.util.Date

/**
 * Every property has a default, so this can be built with no arguments; tierAge defaults to -1 and
 * completedAt to null.
 */
data class UnknownTask(
    override val uuid: String = "UnknownUuid",
    override val type: String = ViewUtils.f(),
    override val title: String = ViewUtils.f(),
    override val description: String = ViewUtils.f(),
    override val learningExerciseUuid: String = ViewUtils.f(),
    override val completedAt: Date? = null,
    override val taskUuid: String = ViewUtils.f(),
    override val learningAreaUuid: String = ViewUtils.f(),
    override val learningAreaName: String = ViewUtils.f(),
    override val categoryUuid: String = ViewUtils.f(),
    override val categoryName: String = ViewUtils.f(),
    override val tierAge: Int = -1,
    override val tierDifficultyLevelUuid: String = ViewUtils.f(),
    override val tierDifficultyLevelName: String = ViewUtils.f()
) : ActivityTask()
