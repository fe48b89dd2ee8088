/*
 * Runs profile network calls and turns their outcomes into store actions or error handling. Each
 * call runs on the I/O scheduler and delivers its result on the main-thread scheduler. On success
 * an action is dispatched to the shared appStore. Any failure is mapped to an ApiError and routed
 * through one private error handler. Analytics calls go through the tracker, either directly or
 * after a successful profile update.
 */
package profile

import actions.ProfileErrorAction
import actions.PhoneNumberAction
import actions.ProfileAction
import app.util.appStore
import network.ApiErrorHandler
import app.analytics2.AnalyticsTracker
import app.auth.SessionModel
import app.error2.ApiError
import app.error2.ApiErrorMapper
import app.model.UpdateProfileModel
import auth.state.ProfileCompleted
import io.reactivex.rxkotlin.subscribeBy
import scheduling.SchedulersProvider
import session.SessionManager
import api.MainApiService
import api.UpdatePhoneNoBody
import account.AccountStateChecker

class ProfileInteractor(private val mainApiService: MainApiService, private val schedulersProvider: SchedulersProvider, private val networkErrorExceptionMapper: ApiErrorMapper, private val sessionsManager: SessionManager, private var marketingActionDispatcher: AnalyticsTracker) {


    fun loadProfile() {
    	// The first lambda passed to subscribeBy handles errors and the second handles the result.
    	// The profile is dispatched with whatever session sessionsManager holds when the response
    	// arrives, not when the call was made.
    	mainApiService.getProfileDetails()
    		.subscribeOn(schedulersProvider.iOScheduler)
    		.observeOn(schedulersProvider.mainThreadScheduler)
    		.subscribeBy(
    			{
    				this.handleError(networkErrorExceptionMapper.toApiError(it))
    			},
    			{
    				appStore.dispatch(
    					ProfileAction(it, sessionsManager.session)
    				)
    			}
    		)
    }

    fun savePhoneNo(phoneNo: String) {
    	mainApiService.saveUserPhoneNo(UpdatePhoneNoBody(phoneNo))
    		.subscribeOn(schedulersProvider.iOScheduler)
    		.observeOn(schedulersProvider.mainThreadScheduler)
    		.subscribeBy(
    			{
    				this.handleError(networkErrorExceptionMapper.toApiError(it))
    			},
    			{
    				// The store receives the number as it was passed in, not a value read back
    				// from the server.
    				appStore.dispatch(
    					PhoneNumberAction(phoneNo)
    				)
    			}
    		)
    }

    fun trackSession(session: SessionModel, shouldTrack: Boolean) {
    	// Whether the account is active is judged from the given session by AccountStateChecker,
    	// not from sessionsManager.
    	marketingActionDispatcher.trackSigningSuccess(AccountStateChecker.isAccountActive(session), shouldTrack);
    }

    fun updateProfile(updateProfileModel: UpdateProfileModel, shouldTrack: Boolean) {
    	mainApiService.updateProfile(updateProfileModel)
    		.subscribeOn(schedulersProvider.iOScheduler)
    		.observeOn(schedulersProvider.mainThreadScheduler)
    		.subscribeBy(
    			{
    				this.handleError(networkErrorExceptionMapper.toApiError(it))
    			},
    			{
    				// Tracking happens only after a successful update, and before ProfileCompleted is
    				// posted.
    				marketingActionDispatcher.trackProfileCompleted(updateProfileModel, shouldTrack)
    				appStore.dispatch(ProfileCompleted())
    			}
    		)
    }

    private fun handleError(apiError: ApiError) {
        // Only these two codes get a dedicated presenter screen; every other code, unknown ones
        // included, goes out on the event bus as a ProfileErrorAction.
        when (apiError.apiCode) {
            667 -> ApiErrorHandler.onNetworkUnavailable()
            2004 -> ApiErrorHandler.onSessionInvalid()
            else -> {
                // The raw apiCode travels with the action to whatever handles it in the store.
                appStore.dispatch(ProfileErrorAction(apiError.apiCode))
            }
        }
    }


}
