/*
 * Edited child entry with ChildViewModel's fields, default data-class equality and no Parcelable
 * support.
 */
package app.child2

import children2.AvatarModel
import java.util.UUID

data class EditedChildViewModel(
    val uuid: UUID,
    val avatar: AvatarModel,
    val name: String,
    val age: Int,
    val birthDate: String,
    val skillTestLocked: Boolean
) : ChildState()
