/*
 * Holds one activity-type task decoded from JSON through Gson's SerializedName keys, and lets it
 * cross Android component boundaries as a Parcelable. writeToParcel writes the fifteen properties
 * in a fixed order, and the CREATOR companion reads them back in that same order to rebuild the
 * object. equals, hashCode and toString each cover every property, so two tasks decoded from
 * identical payloads compare equal and hash alike.
 */
package app.task.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * The fourteen properties marked override come from Task. pictureUrl belongs to this class only,
 * and it is the only String property here that may be null.
 */
class ActivityTask(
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

    @SerializedName("picture_url")
    val pictureUrl: String?
) : Task(), Parcelable {

    /**
     * Writes the properties in constructor order. createFromParcel reads them back by position, so
     * adding, removing or reordering a write here without the matching change there shifts every
     * later value into the wrong property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(type)
        out.writeString(title)
        out.writeString(description)
        out.writeString(learningExerciseUuid)
        // Parcel has no dedicated Date method, so the date goes through Java serialization. A null
        // completedAt is written as null and read back as null.
        out.writeSerializable(completedAt)
        out.writeString(taskUuid)
        out.writeString(learningAreaUuid)
        out.writeString(learningAreaName)
        out.writeString(categoryUuid)
        out.writeString(categoryName)
        out.writeInt(tierAge)
        out.writeString(tierDifficultyLevelUuid)
        out.writeString(tierDifficultyLevelName)
        // writeString accepts null, which is why pictureUrl is the one string read back without a
        // non-null assertion.
        out.writeString(pictureUrl)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Another object is equal only when it is also an ActivityTask and all fifteen properties
     * match. Any other Task subclass holding the same values is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActivityTask) return false

        if (uuid != other.uuid) return false
        if (type != other.type) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (learningExerciseUuid != other.learningExerciseUuid) return false
        // Date equality compares the millisecond instant, and two nulls count as equal.
        if (completedAt != other.completedAt) return false
        if (taskUuid != other.taskUuid) return false
        if (learningAreaUuid != other.learningAreaUuid) return false
        if (learningAreaName != other.learningAreaName) return false
        if (categoryUuid != other.categoryUuid) return false
        if (categoryName != other.categoryName) return false
        if (tierAge != other.tierAge) return false
        if (tierDifficultyLevelUuid != other.tierDifficultyLevelUuid) return false
        if (tierDifficultyLevelName != other.tierDifficultyLevelName) return false
        if (pictureUrl != other.pictureUrl) return false

        return true
    }

    /**
     * Folds each property into the result with multiplier 31, in the same order that equals checks
     * them, so equal tasks always hash the same. For example, if uuid hashes to 1 and type hashes
     * to 2, the result after two steps is 31 * 1 + 2 = 33. Integer overflow wraps around silently.
     */
    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + learningExerciseUuid.hashCode()
        // A null date contributes 0, which matches equals treating two null dates as equal.
        result = 31 * result + (completedAt?.hashCode() ?: 0)
        result = 31 * result + taskUuid.hashCode()
        result = 31 * result + learningAreaUuid.hashCode()
        result = 31 * result + learningAreaName.hashCode()
        result = 31 * result + categoryUuid.hashCode()
        result = 31 * result + categoryName.hashCode()
        // An Int is its own hash, so tierAge is added directly.
        result = 31 * result + tierAge
        result = 31 * result + tierDifficultyLevelUuid.hashCode()
        result = 31 * result + tierDifficultyLevelName.hashCode()
        result = 31 * result + (pictureUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActivityTask(uuid=$uuid, type=$type, title=$title, description=$description, learningExerciseUuid=$learningExerciseUuid, completedAt=$completedAt, taskUuid=$taskUuid, learningAreaUuid=$learningAreaUuid, learningAreaName=$learningAreaName, categoryUuid=$categoryUuid, categoryName=$categoryName, tierAge=$tierAge, tierDifficultyLevelUuid=$tierDifficultyLevelUuid, tierDifficultyLevelName=$tierDifficultyLevelName, pictureUrl=$pictureUrl)"
    }

    /**
     * Android looks up a Parcelable's factory through a static field named CREATOR, and naming the
     * companion object this way provides that field.
     */
    companion object CREATOR : Parcelable.Creator<ActivityTask> {
        /**
         * Reads the arguments in exactly the order writeToParcel wrote them. Each non-null
         * assertion throws NullPointerException if its string comes back null.
         */
        override fun createFromParcel(parcel: Parcel): ActivityTask {
            return ActivityTask(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date?,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, ready to be filled.
         */
        override fun newArray(size: Int): Array<ActivityTask?> {
            return arrayOfNulls(size)
        }
    }
}
