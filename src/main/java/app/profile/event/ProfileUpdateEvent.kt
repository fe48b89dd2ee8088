package app.profile.event

import app.model.UpdateProfileModel
import app.redux.Action

/**
 * Dispatched by trackProfileCompleted after the completion analytics event.
 */
class ProfileUpdateEvent(val profileModel: UpdateProfileModel) : Action
