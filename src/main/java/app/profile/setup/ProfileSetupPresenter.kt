/*
 * Drives the profile setup form from app state. After attachView subscribes it, each changed
 * AppState goes to newState. There a when picks one step: load child plans, show profile errors or
 * mark the profile complete, reset avatars, or show a code or error result. submitProfile checks
 * the name, then asks the login presenter to register and turns on loading. showError shows at
 * most one message until the next submit clears the flag.
 */
package app.profile.setup

import account.AccountStateChecker
import app.avatar2.AvatarReset
import app.base.BasePresenter
import app.util.appStore
import profile.ProfileState
import profile.ProfileReducer
import app.profile.view.ProfileFormView
import tw.geothings.rekotlin.Subscription
import tw.geothings.rekotlin.StoreSubscriber
import app.state.AppState
import avatar.AvatarListReducer
import child.ChildController
import child2.ChildDevelopmentPlanReducer
import login.LoginPresenter
import org.obbenia.kidappolis.school.R

class ProfileSetupPresenter : BasePresenter<ProfileFormView>(), StoreSubscriber<AppState> {

    /**
     * These must be set before attachView, because newState may call them once the subscription
     * starts. Reading one before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var avatarActionDispatcher: AvatarReset
    lateinit var childActionDispatcher: ChildController
    lateinit var authActionsDispatcher: LoginPresenter

    /**
     * Copied from every state. It stays false until the first state arrives, and register receives
     * it.
     */
    private var useAccountTypeSelector = false

    override fun attachView(view: ProfileFormView) {
        super.attachView(view)
        // StateEventMapper makes newState skip states equal to the previous one.
        appStore.subscribe(this, StateEventMapper)
    }

    override fun detachView() {
        super.detachView()
        appStore.unsubscribe(this)
    }

    override fun newState(state: AppState) {
        useAccountTypeSelector = state.authState.useAccountTypeSelector

        // Only the first matching branch runs, so this order sets the priority. Child plans come
        // first, then the profile form, then avatar loading, then the outcomes shown with avatars,
        // and last the errors on their own.
        when {
            isChildSetupRequired(state) -> {
                childActionDispatcher.loadDevelopmentPlans()
            }
            isProfileIncomplete(state) -> {
                // A profile not known to be complete is shown in the form; a complete one moves on.
                if (state.profileState.profile?.isCompleted != true || !AccountStateChecker.hasSession(state.authState)) {
                    applyProfileErrors(state.profileState)
                } else {
                    authActionsDispatcher.markProfileCompleted()
                }
            }
            // Reached only when the profile counts as completed or has an error.
            needsAvatars(state) -> {
                avatarActionDispatcher.reset()
            }
            hasAvatars(state) -> {
                // At most one outcome is shown. If none matches, the state changes nothing on
                // screen.
                when {
                    ProfileReducer.hasError(state.profileState) -> {
                        showError(state.profileState.errorCode)
                    }
                    isCodeExpired(state) -> view?.showCodeExpired()
                    isCodeLocked(state) -> view?.showCodeInvalid()
                    ChildDevelopmentPlanReducer.isError(state.childListViewState.getChildDevelopmentPlanListState) -> {
                        showError()
                    }
                }
            }
            // Reached when no avatars are shown and no earlier branch matched, for example a
            // profile error while avatars are still fetching.
            ProfileReducer.hasError(state.profileState) -> {
                showError(state.profileState.errorCode)
            }
            AvatarListReducer.isError(state.avatarListState) -> {
                showError()
            }
        }
    }

    private fun hasAvatars(currentState: AppState): Boolean {
        return AvatarListReducer.hasAvatarsToShow(currentState.avatarListState)
    }

    fun submitProfile(fullname: String, email: String, phoneNumber: String) {
        // Clears the error-shown flag so errors from this attempt can be shown again.
        clearErrorShown()
        // Only an empty name is rejected, so "  " passes. Email and phone are sent on unchecked.
        // Loading turned on here is turned off again by showError.
        when {
            fullname.isEmpty() -> {
                view?.showErrorMessage(R.string.fullname_is_required_error)
            }
            else -> {
                view?.setLoading(true)
                authActionsDispatcher.register(fullname, email, phoneNumber, useAccountTypeSelector)
            }
        }
    }

    private fun applyProfileErrors(currentProfile: ProfileState) {
        val profile = currentProfile.profile
        view?.showNameErrors(profile)
        view?.showEmailErrors(profile)
        view?.showPhoneErrors(profile)
    }

    private fun isChildSetupRequired(currentState: AppState): Boolean {
        return with(ChildDevelopmentPlanReducer) {
            // True only when the user is logged in, plans are neither fetching, fetched nor
            // failed, and the account is valid. Once a fetch starts, this stops asking again.
            return@with AccountStateChecker.isLoggedIn(currentState.authState)
                    && !isFetchingOrFetched(currentState.childListViewState.getChildDevelopmentPlanListState)
                    && AccountStateChecker.isValid(currentState.authState.account)
                    && !isError(currentState.childListViewState.getChildDevelopmentPlanListState)
        }
    }

    private fun isCodeExpired(currentState: AppState): Boolean {
        return with(ChildDevelopmentPlanReducer) {
            // A fetch that returned no plans is treated as an expired code.
            return@with isFetchedWithNoPlans(currentState.childListViewState.getChildDevelopmentPlanListState)
        }
    }

    private fun isCodeLocked(currentState: AppState): Boolean {
        return with(ChildDevelopmentPlanReducer) {
            // A fetch that returned plans is treated as a locked code.
            return@with isFetchedWithPlans(currentState.childListViewState.getChildDevelopmentPlanListState)
        }
    }

    private fun needsAvatars(currentState: AppState): Boolean {
        return with(AvatarListReducer) {
            // This does not ask for avatars again while a fetch is running or after one has
            // failed.
            return@with AccountStateChecker.isLoggedIn(currentState.authState)
                    && !hasAvatarsToShow(currentState.avatarListState)
                    && !isFetching(currentState.avatarListState)
                    && !isError(currentState.avatarListState)
        }
    }

    private fun isProfileIncomplete(currentState: AppState): Boolean {
        return !AccountStateChecker.isProfileCompleted(currentState.authState) && !ProfileReducer.hasError(currentState.profileState)
    }

    /**
     * Shows at most one error until clearErrorShown clears the flag. Unmapped codes, including the
     * default NO_ERROR, get the general message. Loading is always turned off.
     */
    private fun showError(errorCode: Int = ProfileState.NO_ERROR) {
        if (isErrorShown()) return

        setErrorShown(true)

        // Four codes get their own message, and every other code gets the general one.
        when (errorCode) {
            3017 -> view?.showErrorMessage(R.string.phone_already_exists_error)
            3016 -> view?.showErrorMessage(R.string.invalid_email_error)
            7007 -> view?.showErrorMessage(R.string.incorrect_phone_numer)
            3020 -> view?.showErrorMessage(R.string.edit_account_phone_unsupported_country_code)
            else -> {
                view?.showErrorMessage(R.string.general_critical_error)
            }
        }
        view?.setLoading(false)
    }

    object StateEventMapper : (Subscription<AppState>) -> Subscription<AppState> {
        override fun invoke(source: Subscription<AppState>): Subscription<AppState> {
            // Mapping each state to itself keeps the whole AppState, and skipRepeats drops states
            // equal to the one before.
            return source.select(IdentityStateMapper).skipRepeats()
        }

        object IdentityStateMapper : (AppState) -> AppState {
            override fun invoke(state: AppState): AppState {
                return state
            }
        }
    }
}
