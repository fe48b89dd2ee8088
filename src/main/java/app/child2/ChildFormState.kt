package app.child2

import children2.AvatarModel

/**
 * Trailing row holding the new-child form, with the avatar it starts with.
 */
class ChildFormState(val avatar: AvatarModel) : ChildState()
