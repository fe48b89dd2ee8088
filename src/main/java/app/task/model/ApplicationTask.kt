/*
 * Holds one application-type task decoded from JSON, together with store details for the app and
 * an install state kept alongside the server data. Every property is a var, so a task can be
 * changed in place, including its installState. equals and hashCode cover all twenty-one
 * properties, and toString prints them all. Unlike the activity task, this class is not
 * Parcelable.
 */
package app.task.model

import com.google.gson.annotations.SerializedName
import java.util.Date
import org.obbenia.kidappolis.feature.developmentplan.ui.InstallAppButton

/**
 * The six icon, preview and store properties are nullable, so a payload may leave them out.
 * installState has no SerializedName, so unlike the other properties it is not tied to a
 * snake_case key.
 */
class ApplicationTask(
    @SerializedName("uuid")
    override var uuid: String,

    @SerializedName("type")
    override var type: String,

    @SerializedName("title")
    override var title: String,

    @SerializedName("description")
    override var description: String,

    @SerializedName("learning_exercise_uuid")
    override var learningExerciseUuid: String,

    @SerializedName("icon_url")
    var iconUrl: String?,

    @SerializedName("preview_url")
    var previewUrl: String?,

    @SerializedName("store_url")
    var storeUrl: String?,

    @SerializedName("store_price")
    var storePrice: Int?,

    @SerializedName("store_currency")
    var storeCurrency: String?,

    @SerializedName("store_application_id")
    var storeAppId: String?,

    @SerializedName("completed_at")
    override var completedAt: Date?,

    @SerializedName("task_uuid")
    override var taskUuid: String,

    @SerializedName("learning_area_uuid")
    override var learningAreaUuid: String,

    @SerializedName("learning_area_name")
    override var learningAreaName: String,

    @SerializedName("category_uuid")
    override var categoryUuid: String,

    @SerializedName("category_name")
    override var categoryName: String,

    @SerializedName("tier_age")
    override var tierAge: Int,

    @SerializedName("tier_difficulty_level_uuid")
    override var tierDifficultyLevelUuid: String,

    @SerializedName("tier_difficulty_level_name")
    override var tierDifficultyLevelName: String,

    var installState: InstallAppButton.InstallState,

    ) : Task() {

    // Another object is equal only when it is an ApplicationTask and all twenty-one properties
    // match. Because every property is mutable, the result can change after either task is
    // modified.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApplicationTask) return false

        if (uuid != other.uuid) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (learningExerciseUuid != other.learningExerciseUuid) return false
        if (iconUrl != other.iconUrl) return false
        if (previewUrl != other.previewUrl) return false
        if (storeUrl != other.storeUrl) return false
        if (storePrice != other.storePrice) return false
        if (storeCurrency != other.storeCurrency) return false
        if (storeAppId != other.storeAppId) return false
        if (completedAt != other.completedAt) return false
        if (taskUuid != other.taskUuid) return false
        if (learningAreaUuid != other.learningAreaUuid) return false
        if (learningAreaName != other.learningAreaName) return false
        if (categoryUuid != other.categoryUuid) return false
        if (categoryName != other.categoryName) return false
        if (tierAge != other.tierAge) return false
        if (tierDifficultyLevelUuid != other.tierDifficultyLevelUuid) return false
        if (tierDifficultyLevelName != other.tierDifficultyLevelName) return false
        // installState is compared by reference rather than with equals, so two tasks match only
        // when they hold the very same state instance.
        if (installState !== other.installState) return false

        return true
    }

    // Uses the same 31-based fold as the other task types. Every field feeds the hash and every
    // field is a var, so changing one after the task is stored in a HashSet, or used as a HashMap
    // key, changes its hash and later lookups miss it.
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + learningExerciseUuid.hashCode()
        // Each nullable property contributes 0 when it is null, so a task with missing store
        // fields still gets a stable hash.
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (previewUrl?.hashCode() ?: 0)
        result = 31 * result + (storeUrl?.hashCode() ?: 0)
        result = 31 * result + (storePrice?.hashCode() ?: 0)
        result = 31 * result + (storeCurrency?.hashCode() ?: 0)
        result = 31 * result + (storeAppId?.hashCode() ?: 0)
        result = 31 * result + (completedAt?.hashCode() ?: 0)
        result = 31 * result + taskUuid.hashCode()
        result = 31 * result + learningAreaUuid.hashCode()
        result = 31 * result + learningAreaName.hashCode()
        result = 31 * result + categoryUuid.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + tierAge
        result = 31 * result + tierDifficultyLevelUuid.hashCode()
        result = 31 * result + tierDifficultyLevelName.hashCode()
        // Reference-equal install states always share a hash code, which keeps this line
        // consistent with the identity check in equals.
        result = 31 * result + installState.hashCode()
        return result
    }

    override fun toString(): String {
        // The install state is printed under the label installed, not installState.
        return "ApplicationTask(uuid=$uuid, type=$type, title=$title, description=$description, learningExerciseUuid=$learningExerciseUuid, iconUrl=$iconUrl, previewUrl=$previewUrl, storeUrl=$storeUrl, storePrice=$storePrice, storeCurrency=$storeCurrency, storeAppId=$storeAppId, completedAt=$completedAt, taskUuid=$taskUuid, learningAreaUuid=$learningAreaUuid, learningAreaName=$learningAreaName, categoryUuid=$categoryUuid, categoryName=$categoryName, tierAge=$tierAge, tierDifficultyLevelUuid=$tierDifficultyLevelUuid, tierDifficultyLevelName=$tierDifficultyLevelName, installed=$installState)"
    }
}
