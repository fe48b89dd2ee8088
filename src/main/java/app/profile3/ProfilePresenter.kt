package app.profile3

import app.base.BasePresenter
import app.profile.state.ProfileState
import app.profile.state.ProfileStateChecks
import app.profile2.ProfileManager
import app.signin.view.PhoneCodeView
import app.store.Presenter
import app.util.ViewUtils
import org.obbenia.kidappolis.school.R

class ProfilePresenter : BasePresenter<PhoneCodeView>(), Presenter<ProfileState> {
		lateinit var profileActionDispatcher : ProfileManager

		private fun requestProfile () {
				profileActionDispatcher.logout()
		}

		/**
		 * Codes not listed here fall back to the general critical error message.
		 */
		private fun showErrorForCode (errorCode : Int) {
				when (errorCode) {
						3020 -> view?.onChanged(R.string.edit_account_phone_unsupported_country_code)
						7007 -> view?.onChanged(R.string.incorrect_phone_numer)
						3017 -> view?.onChanged(R.string.phone_already_exists_error)
						else -> view?.onChanged(R.string.general_critical_error)
				}
		}

		override fun detachView() {
				super.detachView()
				ViewUtils.stateSource.unsubscribe(this)
		}

		/**
		 * The view is attached before subscribing, so state callbacks see a non-null view.
		 * detachView removes the subscription again.
		 */
		fun bindView(view: PhoneCodeView) {
				super.attachView(view)
				requestProfile()
				ViewUtils.stateSource.subscribe(this){
						it.select {
								it.profileState
						}
				}
		}

		override fun onStateChanged(state: ProfileState) {
				view?.setLoading(ProfileStateChecks.isLoading(state))
				// An error message is shown once; the flag stays set until
				// requestPhoneVerification clears it, so later error states show nothing new.
				if (ProfileStateChecks.hasError(state)) {
						if (!isErrorShown())
								showErrorForCode(state.errorCode)
						setErrorShown(true)
				}
				if (ProfileStateChecks.hasProfile(state))
						// Relies on hasProfile meaning profileModel is non-null; otherwise !!
						// throws.
						view?.showProfile(state.profileModel!!)
				if (ProfileStateChecks.isCodeSent(state))
						view?.showCodeSent()
		}

		fun requestPhoneVerification(phoneNumber : String) {
				clearErrorShown()
				profileActionDispatcher.updatePhoneNumber(phoneNumber)
		}
}
