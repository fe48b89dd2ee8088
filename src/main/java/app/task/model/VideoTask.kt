package app.task.model

import java.util.Date
import com.google.gson.annotations.SerializedName as SettingKey

/**
 * Each field's SettingKey gives its snake_case key, so a property can be renamed without changing
 * that key. completedAt is the only nullable field, and link is the only one not from
 * ActivityTask.
 */
data class VideoTask(
    @field:SettingKey("uuid")
    override var uuid: String,
    @field:SettingKey("type")
    override var type: String,
    @field:SettingKey("title")
    override var title: String,
    @field:SettingKey("description")
    override var description: String,
    @field:SettingKey("learning_exercise_uuid")
    override var learningExerciseUuid: String,
    @field:SettingKey("completed_at")
    override var completedAt: Date?,
    @field:SettingKey("task_uuid")
    override var taskUuid: String,
    @field:SettingKey("learning_area_uuid")
    override var learningAreaUuid: String,
    @field:SettingKey("learning_area_name")
    override var learningAreaName: String,
    @field:SettingKey("category_uuid")
    override var categoryUuid: String,
    @field:SettingKey("category_name")
    override var categoryName: String,
    @field:SettingKey("tier_age")
    override var tierAge: Int,
    @field:SettingKey("tier_difficulty_level_uuid")
    override var tierDifficultyLevelUuid: String,
    @field:SettingKey("tier_difficulty_level_name")
    override var tierDifficultyLevelName: String,
    @field:SettingKey("link")
    var link: String
) : Task()
