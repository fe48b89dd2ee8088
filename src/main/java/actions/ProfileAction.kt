package actions

import app.auth.SessionModel
import app.model.ProfileModel
import tw.geothings.rekotlin.Action

/**
 * The profile loaded from the backend, with the session it was loaded for.
 */
class ProfileAction(val profile: ProfileModel, val session: SessionModel) : Action
