/*
 * Holds one child's development plan as read from JSON through Gson, with the plan's
 * recommendations carried in tasks.
 */
package app.child

import app.task.model.Task
import children2.AvatarModel
import com.google.gson.annotations.SerializedName

/**
 * Gson cannot find a no-argument constructor here, so it does not run this constructor. A key
 * missing from the JSON leaves its field null, zero or false rather than taking the Kotlin
 * default.
 */
data class ChildDevelopmentPlanModel(@SerializedName("uuid") var childUuid: String,
                                     @SerializedName("fullname") var fullName: String,
                                     @SerializedName("birth_date") var birthDate: String,
                                     @SerializedName("age") var age: Int = 0,
                                     @SerializedName("avatar") var avatar: AvatarModel,
                                     @SerializedName("evaluation_locked") var evaluationLocked: Boolean = false,
                                     @SerializedName("recommendations") var tasks: List<Task>)
