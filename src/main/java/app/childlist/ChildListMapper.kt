package app.childlist

import app.avatar.AvatarPrefs
import app.child.ChildModel
import app.child2.ChildState
import app.child2.ChildViewModel
import children2.AvatarModel

class ChildListMapper(private val avatarPrefs: AvatarPrefs) {

  fun mapChildList(childList: List<ChildModel>): List<ChildViewModel> {
    return childList.map { mapChild(it) }.toList()
  }

  fun mapChild(child: ChildModel): ChildViewModel {
    // Image urls come from the stored prefs entry matching the child's avatar uuid, or from the
    // child's own avatar while the prefs hold no such entry (avatars not fetched yet).
    val avatarPref = avatarPrefs.findByUuid(child.avatar.uuid).takeIf { it.uuid.isNotEmpty() } ?: child.avatar
    return ChildViewModel(
        child.uuid,
        AvatarModel(
            avatarPref.uuid,
            avatarPref.smallImageUrl,
            avatarPref.largeImageUrl),
        child.name,
        child.age,
        child.birthDate,
        child.skillTestLocked
    )
  }
}
