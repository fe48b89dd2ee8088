package app.task.model

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * Each field's SerializedName gives its snake_case key, so a property can be renamed without changing
 * that key. completedAt is the only nullable field, and link is the only one not from
 * ActivityTask.
 */
data class VideoTask(
    @field:SerializedName("uuid")
    override var uuid: String,
    @field:SerializedName("type")
    override var type: String,
    @field:SerializedName("title")
    override var title: String,
    @field:SerializedName("description")
    override var description: String,
    @field:SerializedName("learning_exercise_uuid")
    override var learningExerciseUuid: String,
    @field:SerializedName("completed_at")
    override var completedAt: Date?,
    @field:SerializedName("task_uuid")
    override var taskUuid: String,
    @field:SerializedName("learning_area_uuid")
    override var learningAreaUuid: String,
    @field:SerializedName("learning_area_name")
    override var learningAreaName: String,
    @field:SerializedName("category_uuid")
    override var categoryUuid: String,
    @field:SerializedName("category_name")
    override var categoryName: String,
    @field:SerializedName("tier_age")
    override var tierAge: Int,
    @field:SerializedName("tier_difficulty_level_uuid")
    override var tierDifficultyLevelUuid: String,
    @field:SerializedName("tier_difficulty_level_name")
    override var tierDifficultyLevelName: String,
    @field:SerializedName("link")
    var link: String
) : Task()
