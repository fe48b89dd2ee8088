/*
 * Holds the fetched avatars plus fetch and error flags, which default to empty and off.
 */
package avatar

import children2.AvatarModel

data class AvatarListState(
    val isFetching: Boolean = false,
    val avatarList: List<AvatarModel> = emptyList(),
    val isError: Boolean = false
)
