/*
 * Fetches the avatar list using the stored ETag, running the call on the IO scheduler and handling
 * results on the main thread. A 200 with a body saves the list and ETag and dispatches the list. A
 * 304 dispatches the list already stored. Any other status, or a thrown error, dispatches
 * AvatarRefreshFailed and then maps the failure to an ApiError for handleError.
 */
package app.avatar

import api.MainApiService
import app.util.EMPTY
import app.util.appStore
import network.ApiErrorHandler
import app.error2.ApiError
import app.error2.ApiErrorMapper
import children2.AvatarModel
import errors.ApiMessageError
import scheduling.SchedulersProvider
import ui.callbacks.RxUtils
import avataractions.AvatarRefreshFailed
import avataractions.AvatarListLoaded

import retrofit2.HttpException
import retrofit2.Response

class AvatarRepository(
    private val mainApiService: MainApiService,
    private val avatarPrefs: AvatarPrefs,
    private val schedulersProvider: SchedulersProvider,
    private val networkExceptionMapper: ApiErrorMapper
) {

    private fun handleError(apiError : ApiError) {
        // Only codes 666, 667 and 2004 lead to further action; any other code stops after the
        // failure action.
        when(apiError.apiCode) {
            666 -> appStore.dispatch(ApiMessageError(apiError.errorMessage))
            667 -> ApiErrorHandler.onNetworkUnavailable()
            2004 -> ApiErrorHandler.onSessionInvalid()
        }
    }

    private fun handleResponse(response: Response<List<AvatarModel>>) {
        when (response.code()) {
            200 -> {
                val responseBody = response.body()
                // A missing Etag header is stored as EMPTY, which the next fetchAvatars call then
                // sends.
                val etag = response.headers()["Etag"] ?: EMPTY

                if (responseBody != null) {
                    avatarPrefs.saveAvatars(responseBody, etag)
                    appStore.dispatch(AvatarListLoaded(avatarList = responseBody))
                }
            }
            // Not Modified: the list saved under the current ETag is dispatched again.
            304 -> appStore.dispatch(AvatarListLoaded(avatarList = avatarPrefs.loadAvatars()))
            else -> {
                // Listeners receive AvatarRefreshFailed before session handling runs, on this path and
                // on the onError path.
                appStore.dispatch(AvatarRefreshFailed())
                // Wrapping the response in HttpException lets the same mapper serve both failure
                // paths.
                val apiError = networkExceptionMapper.toApiError(HttpException(response))
                handleError(apiError)
            }
        }
    }

    fun fetchAvatars() {
        val etag = avatarPrefs.getEtag()

        RxUtils.subscribe(mainApiService.getAvatars(etag)
            .subscribeOn(schedulersProvider.iOScheduler)
            .observeOn(schedulersProvider.mainThreadScheduler),
            onError = {
                appStore.dispatch(AvatarRefreshFailed())
                val apiError = networkExceptionMapper.toApiError(it)
                handleError(apiError)

            },
            onSuccess = { response ->
                handleResponse(response)
            })
    }
}
