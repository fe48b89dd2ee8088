package app.child

import app.task.model.ActivityTask2
import children2.AvatarModel
import com.google.gson.annotations.SerializedName as SettingKey

/**
 * Same keys as ChildModel except evaluation_locked and recommendations; age and evaluationLocked
 * have defaults, the rest must be given.
 */
data class ChildDevelopmentPlanModel(@SettingKey("uuid") var childUuid: String,
                                     @SettingKey("fullname") var fullName: String,
                                     @SettingKey("birth_date") var birthDate: String,
                                     @SettingKey("age") var age: Int = 0,
                                     @SettingKey("avatar") var avatar: AvatarModel,
                                     @SettingKey("evaluation_locked") var evaluationLocked: Boolean = false,
                                     @SettingKey("recommendations") var tasks: List<ActivityTask2>)
