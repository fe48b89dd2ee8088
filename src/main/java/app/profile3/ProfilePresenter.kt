/*
 * Drives a phone-number screen from the shared app store's profile state. Attaching the view
 * resets the remembered profile, asks the ProfileManager to load the profile and subscribes to
 * profileState with repeats skipped; detaching unsubscribes. Each new state updates loading and
 * shows one error until requestPhoneVerification clears the flag. It also redisplays the profile
 * only when it differs and reports a sent code.
 */
package app.profile3

import app.base.BasePresenter
import profile.ProfileState
import profile.ProfileReducer
import app.model.ProfileModel
import app.profile2.ProfileManager
import app.signin.view.PhoneCodeView
import tw.geothings.rekotlin.StoreSubscriber
import app.util.appStore
import org.obbenia.kidappolis.school.R

class ProfilePresenter : BasePresenter<PhoneCodeView>(), StoreSubscriber<ProfileState> {
		/**
		 * Must be assigned before attachView, which calls loadProfile on it.
		 */
		lateinit var profileActionDispatcher : ProfileManager

		/**
		 * The profile last given to the view; it is shown again only when it changes.
		 */
		private var shownProfile: ProfileModel? = null

		private fun requestProfile () {
				profileActionDispatcher.loadProfile()
		}

		/**
		 * Codes not listed fall back to the general error text.
		 */
		private fun showErrorForCode (errorCode : Int) {
				when (errorCode) {
						3020 -> view?.showErrorMessage(R.string.edit_account_phone_unsupported_country_code)
						7007 -> view?.showErrorMessage(R.string.incorrect_phone_numer)
						3017 -> view?.showErrorMessage(R.string.phone_already_exists_error)
						else -> view?.showErrorMessage(R.string.general_critical_error)
				}
		}

		override fun detachView() {
				super.detachView()
				appStore.unsubscribe(this)
		}

		override fun attachView(view: PhoneCodeView) {
				super.attachView(view)
				// Cleared so that a reattached view is filled again even when the profile is
				// unchanged.
				shownProfile = null
				requestProfile()
				appStore.subscribe(this){
						it.select {
								it.profileState
						}.skipRepeats()
				}
		}

		override fun newState(state: ProfileState) {
				view?.setLoading(ProfileReducer.isLoading(state))
				if (ProfileReducer.hasError(state)) {
						if (!isErrorShown())
								showErrorForCode(state.errorCode)
						setErrorShown(true)
				}
				// Shown only when the profile changed, so other state changes leave the fields as
				// the user edited them.
				if (ProfileReducer.hasProfile(state) && state.profile != shownProfile) {
						shownProfile = state.profile
						view?.showProfile(state.profile)
				}
				if (ProfileReducer.isCodeSent(state))
						view?.showCodeSent()
		}

		fun requestPhoneVerification(phoneNumber : String) {
				clearErrorShown()
				profileActionDispatcher.updatePhoneNumber(phoneNumber)
		}
}
