/*
 * Holds one reading-type task decoded from JSON through Gson's SerializedName keys, pairing the
 * common task properties with a required link. The class is internal to its module and is not
 * Parcelable. equals, hashCode and toString cover the same fifteen properties in the same order,
 * so tasks decoded from identical payloads compare and hash alike.
 */
package app.task.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Fourteen properties override Task. link is the only property of its own, and unlike the picture
 * and store URLs of the other task types it cannot be null.
 */
internal class ReadingTask(
    @SerializedName("uuid")
    override val uuid: String,

    @SerializedName("type")
    override val type: String,

    @SerializedName("title")
    override val title: String,

    @SerializedName("description")
    override val description: String,

    @SerializedName("learning_exercise_uuid")
    override val learningExerciseUuid: String,

    @SerializedName("completed_at")
    override val completedAt: Date?,

    @SerializedName("task_uuid")
    override val taskUuid: String,

    @SerializedName("learning_area_uuid")
    override val learningAreaUuid: String,

    @SerializedName("learning_area_name")
    override val learningAreaName: String,

    @SerializedName("category_uuid")
    override val categoryUuid: String,

    @SerializedName("category_name")
    override val categoryName: String,

    @SerializedName("tier_age")
    override val tierAge: Int,

    @SerializedName("tier_difficulty_level_uuid")
    override val tierDifficultyLevelUuid: String,

    @SerializedName("tier_difficulty_level_name")
    override val tierDifficultyLevelName: String,

    @SerializedName("link")
    val link: String
) : Task() {
    /**
     * Matches only another ReadingTask whose fifteen properties are all equal. completedAt
     * compares by instant, and two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReadingTask) return false

        if (uuid != other.uuid) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (learningExerciseUuid != other.learningExerciseUuid) return false
        if (completedAt != other.completedAt) return false
        if (taskUuid != other.taskUuid) return false
        if (learningAreaUuid != other.learningAreaUuid) return false
        if (learningAreaName != other.learningAreaName) return false
        if (categoryUuid != other.categoryUuid) return false
        if (categoryName != other.categoryName) return false
        if (tierAge != other.tierAge) return false
        if (tierDifficultyLevelUuid != other.tierDifficultyLevelUuid) return false
        if (tierDifficultyLevelName != other.tierDifficultyLevelName) return false
        if (link != other.link) return false

        return true
    }

    /**
     * Folds each property in with multiplier 31. A null completedAt adds 0, and tierAge is added
     * as it is. For example, if the result is 10 before the link step and link hashes to 5, the
     * final hash is 31 * 10 + 5 = 315.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + learningExerciseUuid.hashCode()
        result = 31 * result + (completedAt?.hashCode() ?: 0)
        result = 31 * result + taskUuid.hashCode()
        result = 31 * result + learningAreaUuid.hashCode()
        result = 31 * result + learningAreaName.hashCode()
        result = 31 * result + categoryUuid.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + tierAge
        result = 31 * result + tierDifficultyLevelUuid.hashCode()
        result = 31 * result + tierDifficultyLevelName.hashCode()
        result = 31 * result + link.hashCode()
        return result
    }

    /**
     * Lists every property in declaration order, with link last.
     */
    override fun toString(): String {
        return "ReadingTask(uuid=$uuid, type=$type, title=$title, description=$description, learningExerciseUuid=$learningExerciseUuid, completedAt=$completedAt, taskUuid=$taskUuid, learningAreaUuid=$learningAreaUuid, learningAreaName=$learningAreaName, categoryUuid=$categoryUuid, categoryName=$categoryName, tierAge=$tierAge, tierDifficultyLevelUuid=$tierDifficultyLevelUuid, tierDifficultyLevelName=$tierDifficultyLevelName, link=$link)"
    }
}
