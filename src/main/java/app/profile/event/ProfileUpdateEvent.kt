/*
 * Action that carries an updated profile model to the store.
 */
package app.profile.event

import app.model.UpdateProfileModel
import tw.geothings.rekotlin.Action

class ProfileUpdateEvent(val profileModel: UpdateProfileModel) : Action
