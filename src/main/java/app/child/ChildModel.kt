/*
 * Represents a child as exchanged with the API through Gson, and as passed between Android
 * components as a Parcelable generated by @Parcelize.
 */
package app.child

import android.os.Parcelable
import children2.AvatarModel
import java.util.UUID
import kotlinx.android.parcel.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * The random uuid default only applies when Kotlin code omits the argument, not when Gson fills
 * the object.
 */
@Parcelize
data class ChildModel(@SerializedName("uuid") val uuid: UUID = UUID.randomUUID(),
                      @SerializedName("fullname") val name: String,
                      @SerializedName("birth_date") val birthDate: String,
                      @SerializedName("age") val age: Int,
                      @SerializedName("avatar") val avatar: AvatarModel,
                      @SerializedName("skill_test_locked") val skillTestLocked: Boolean = false

) : Parcelable
