/*
 * Turns profile operations into dispatches on the shared appStore, and pairs each profile update
 * with the current session from SessionManager. Loading and phone saves also call the interactor
 * after dispatching.
 */
package app.profile2

import actions.LoadProfileAction
import actions.ProfileAction
import actions.SavePhoneNumberAction
import app.model.ProfileModel
import app.profile.event.ProfileSessionEvent
import profile.ProfileInteractor
import session.SessionManager
import app.util.appStore

class ProfileManager(
    private val profileService: ProfileInteractor,
    private val sessionManager: SessionManager
) {

    /**
     * Dispatches LoadProfileAction first, then asks the interactor to reload the profile.
     */
    fun loadProfile() {
        appStore.dispatch(LoadProfileAction())
        profileService.loadProfile()
    }

    /**
     * Takes the same inputs as saveProfile but dispatches ProfileSessionEvent instead of
     * ProfileAction.
     */
    fun updateProfile(profile: ProfileModel) {
        appStore.dispatch(ProfileSessionEvent(profile, sessionManager.session))
    }

    fun saveProfile(profile: ProfileModel) {
        appStore.dispatch(ProfileAction(profile, sessionManager.session))
    }

    /**
     * The dispatched action carries no number; only the interactor receives phoneNumber.
     */
    fun updatePhoneNumber(phoneNumber: String) {
        appStore.dispatch(SavePhoneNumberAction())
        profileService.savePhoneNo(phoneNumber)
    }

}
