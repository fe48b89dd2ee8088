/*
 * Holds one task event for analytics as an immutable record, and Gson's SerializedName annotations
 * map each property to a snake_case JSON key, so the Kotlin property names can change without
 * changing the serialized field names.
 */
package app.analytics3

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equality, hashCode and copy cover all fifteen fields.
 */
data class TaskAnalytics(
    @SerializedName("task_id") val taskId: String,
    @SerializedName("task_title") val taskTitle: String,
    @SerializedName("question_id") val questionId: String,
    @SerializedName("child_id") val childId: String,
    @SerializedName("child_age") val childAge: Int,
    @SerializedName("child_name") val childName: String,
    @SerializedName("learning_area_id") val learningAreaId: String,
    @SerializedName("learning_area_name") val learningAreaName: String,
    @SerializedName("category_id") val categoryId: String,
    @SerializedName("category_name") val categoryName: String,
    @SerializedName("tier_age") val tierAge: Int,
    @SerializedName("tier_level_id") val tierLevelId: String,
    @SerializedName("tier_level_name") val tierLevelName: String,
    @SerializedName("type") val type: String,
    @SerializedName("task_position") val taskPosition: Int,
)
