package settings

import app.base.BasePresenter
import app.profile.ProfileSettingsPresenter
import app.settings.SettingsView
import app.util.appStore
import auth.state.SignInOptions
import notifications.NotificationsSettingsModel
import org.obbenia.kidappolis.school.R
import tw.geothings.rekotlin.StoreSubscriber

/**
 * Drives the settings screen from the settings slice: the switches follow the stored flags, are
 * enabled while no request runs, and go back to their previous values when a save fails.
 */
class SettingsPresenter(private val profileSettingsPresenter: ProfileSettingsPresenter) :
    BasePresenter<SettingsView>(),
    StoreSubscriber<SettingsState> {

    /**
     * The first state after attaching is always shown, even when the flags did not change since
     * an earlier screen.
     */
    private var flagsShown = false

    override fun attachView(view: SettingsView) {
        super.attachView(view)
        flagsShown = false
        profileSettingsPresenter.loadProfileDetails()
        appStore.subscribe(this) { subscription ->
            subscription.select { state -> state.settingsState }.skipRepeats()
        }
    }

    override fun detachView() {
        appStore.unsubscribe(this)
        super.detachView()
    }

    fun updateNotificationSettings(push: Boolean, reminder: Boolean, marketing: Boolean) {
        profileSettingsPresenter.updateNotificationSettings(
            NotificationsSettingsModel(pushEnabled = push, textEnabled = reminder, emailEnabled = marketing)
        )
    }

    /**
     * Ends the session; the screen is then sent to the welcome screen as after any sign-out.
     */
    fun logout() {
        appStore.dispatch(SignInOptions(signOut = true))
    }

    override fun newState(state: SettingsState) {
        val isFirstState = !flagsShown
        view?.setSwitchesEnabled(SettingsReducer.isSwitchButtonEnabled(state))

        if (SettingsReducer.consumeChanges(state) || isFirstState) {
            flagsShown = true
            view?.setNotificationSettings(state.pushEnable, state.textEnable, state.emailEnable)
        }

        // A failed save is reported once: the switches go back and a message is shown. An error
        // left from an earlier screen is not reported again.
        if (SettingsReducer.isError(state)) {
            if (!isErrorShown()) {
                setErrorShown(true)
                if (!isFirstState) {
                    view?.showSaved()
                    view?.showErrorMessage(R.string.general_critical_error)
                }
            }
        } else {
            clearErrorShown()
        }
    }
}
