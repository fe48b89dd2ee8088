/*
 * Action that pairs a profile model with its session model.
 */
package app.profile.event

import app.auth.SessionModel
import app.model.ProfileModel
import tw.geothings.rekotlin.Action

class ProfileSessionEvent(
    val profileModel: ProfileModel,
    val session: SessionModel
) : Action
