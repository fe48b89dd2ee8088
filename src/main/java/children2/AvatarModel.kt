/*
 * Holds an avatar's uuid and two image URLs, filled from JSON by Gson through the serialized names
 * and passed between Android components as a Parcelable; every field defaults to EMPTY.
 */
package children2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.util.EMPTY

data class AvatarModel(

        @SerializedName("uuid")
        val uuid: String = EMPTY,

        @SerializedName("small_size_url")
        val smallImageUrl: String = EMPTY,

        @SerializedName("large_size_url")
        val largeImageUrl: String = EMPTY
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(smallImageUrl)
        out.writeString(largeImageUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AvatarModel> {
        /**
         * Reads the three strings in the same order writeToParcel wrote them, since swapping the
         * order would silently mix up the fields; the `!!` throws if a slot holds null.
         */
        override fun createFromParcel(parcel: Parcel) = AvatarModel(
                uuid = parcel.readString()!!,
                smallImageUrl = parcel.readString()!!,
                largeImageUrl = parcel.readString()!!)

        override fun newArray(size: Int): Array<AvatarModel?> {
            return arrayOfNulls(size)
        }
    }
}
