package app.child

import java.util.UUID
import com.google.gson.annotations.SerializedName as SettingKey

/**
 * Sends only the avatar uuid as avatar_uuid; fields are private, so it is write-only request data.
 */
data class ChildRequestModel(@SettingKey("uuid") private val uuid: UUID,
                             @SettingKey("fullname") private val name: String,
                             @SettingKey("birth_date") private val birthDate: String,
                             @SettingKey("age") private val age: Int,
                             @SettingKey("avatar_uuid") private val avatarUUID: String) {

  companion object {

    fun fromChildModel(childModel: ChildModel): ChildRequestModel {
      return ChildRequestModel(
          childModel.uuid,
          childModel.name,
          childModel.birthDate,
          childModel.age,
          childModel.avatar.uuid
      )
    }
  }
}
