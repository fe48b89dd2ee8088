package app.child

import android.os.Parcelable
import children2.AvatarModel
import java.util.UUID
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName as SettingKey

@Parcelize
data class ChildModel(@SettingKey("uuid") val uuid: UUID = UUID.randomUUID(),
                      @SettingKey("fullname") val name: String,
                      @SettingKey("birth_date") val birthDate: String,
                      @SettingKey("age") val age: Int,
                      @SettingKey("avatar") val avatar: AvatarModel,
                      @SettingKey("skill_test_locked") val skillTestLocked: Boolean = false

) : Parcelable
