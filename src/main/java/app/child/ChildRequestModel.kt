/*
 * Builds the request body for sending a child to the API, which refers to the avatar only by its
 * uuid under the avatar_uuid key.
 */
package app.child

import java.util.UUID
import com.google.gson.annotations.SerializedName

/**
 * The fields are private, so their values are meant to be read only through Gson's serialization.
 */
data class ChildRequestModel(@SerializedName("uuid") private val uuid: UUID,
                             @SerializedName("fullname") private val name: String,
                             @SerializedName("birth_date") private val birthDate: String,
                             @SerializedName("age") private val age: Int,
                             @SerializedName("avatar_uuid") private val avatarUUID: String) {

  companion object {

    /**
     * Copies every ChildModel field except skillTestLocked, and replaces the whole avatar object
     * with avatar.uuid.
     */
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
