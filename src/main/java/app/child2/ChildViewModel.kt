/*
 * Holds one child's display data as a list entry that can be sent through an Android Parcel.
 * equals and hashCode are overridden together over the same four fields, so entries that are equal
 * also hash alike, which hash-based collections need.
 */
package app.child2

import android.os.Parcel
import android.os.Parcelable
import children2.AvatarModel
import java.util.UUID

data class ChildViewModel(
    val uuid: UUID,
    val avatar: AvatarModel,
    val name: String,
    val age: Int,
    val birthDate: String,
    val skillTestLocked: Boolean
) : ChildState(), Parcelable {

    // Avatar and age are not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChildViewModel) {
            return false
        }
        return uuid == other.uuid && name == other.name && birthDate == other.birthDate &&
            skillTestLocked == other.skillTestLocked
    }

    /**
     * Folds with 31 over exactly the fields equals compares; a field added to one must be added to
     * the other.
     */
    override fun hashCode(): Int {
        return ((uuid.hashCode() * 31 + name.hashCode()) * 31 + birthDate.hashCode()) * 31 + skillTestLocked.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the parcel layout, and createFromParcel must read in the same order or
     * values land in the wrong fields; the Boolean goes as an Int, 1 for true.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(uuid)
        avatar.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeInt(age)
        dest.writeString(birthDate)
        dest.writeInt(if (skillTestLocked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildViewModel> =
            object : Parcelable.Creator<ChildViewModel> {
                override fun createFromParcel(source: Parcel): ChildViewModel {
                    // The casts throw if a string reads back null or the serializable is not a
                    // UUID.
                    return ChildViewModel(
                        source.readSerializable() as UUID,
                        AvatarModel.CREATOR.createFromParcel(source),
                        source.readString() as String,
                        source.readInt(),
                        source.readString() as String,
                        source.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<ChildViewModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
