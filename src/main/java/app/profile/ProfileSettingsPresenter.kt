/*
 * Loads and updates the user's notification preferences over the API and reports the results to
 * appStore as actions. Each public call first dispatches SwitchButtonEnabledAction(false), runs
 * its request on the IO scheduler and handles the outcome on the main thread. Failures are mapped
 * to ApiError and passed to handleErrorResponse, which routes certain codes to ApiErrorHandler.
 */
package app.profile

import action.SettingsErrorAction
import action.SwitchButtonEnabledAction
import action.NotificationSettingsAction
import api.MainApiService
import app.error2.ApiError
import app.error2.ApiErrorMapper
import notifications.NotificationsSettingsModel
import scheduling.SchedulersProvider
import ui.callbacks.RxUtils
import app.util.appStore
import network.ApiErrorHandler

class ProfileSettingsPresenter(private val schedulersProvider: SchedulersProvider,
                               private val mainApiService: MainApiService,
                               private val networkErrorExceptionMapper: ApiErrorMapper) {

  fun updateNotificationSettings(notificationsSettingsModel: NotificationsSettingsModel) {
    // Toggle is disabled before the request and re-enabled when it ends; failure also posts
    // SettingsErrorAction.
    appStore.dispatch(SwitchButtonEnabledAction(false))

    // Rx sources are cold, so building this chain sends nothing by itself.
    val request = mainApiService.changePushNotificationSettings(notificationsSettingsModel)
        .subscribeOn(schedulersProvider.iOScheduler)
        .observeOn(schedulersProvider.mainThreadScheduler)

    // In this call the error lambda is passed before the completion lambda.
    RxUtils.subscribeCompletable(request,
        {
          t: Throwable ->
          appStore.dispatch(SettingsErrorAction())
          appStore.dispatch(SwitchButtonEnabledAction(true))
          val apiError = networkErrorExceptionMapper.toApiError(t)
          handleErrorResponse(apiError)
        },
        {
          // The store receives the values that were sent, not values read back from the server.
          appStore.dispatch(NotificationSettingsAction(
              notificationsSettingsModel.pushEnabled,
              notificationsSettingsModel.textEnabled,
              notificationsSettingsModel.emailEnabled))
          appStore.dispatch(SwitchButtonEnabledAction(true))
        })
  }

  fun loadProfileDetails() {
    appStore.dispatch(SwitchButtonEnabledAction(false))
    val request = mainApiService.getProfileDetails()
        .subscribeOn(schedulersProvider.iOScheduler)
        .observeOn(schedulersProvider.mainThreadScheduler)
    RxUtils.subscribeSingle(request,
        {
          t: Throwable ->
          appStore.dispatch(SwitchButtonEnabledAction(true))
          val apiError = networkErrorExceptionMapper.toApiError(t)
          handleErrorResponse(apiError)
        },
        {
          profileDetails ->
          val notificationSettings = profileDetails.notificationSettings
          // A null notificationSettings block, or a null flag inside it, becomes false for that
          // channel.
          appStore.dispatch(NotificationSettingsAction(
              notificationSettings?.pushNotifications ?: false,
              notificationSettings?.textMessages ?: false,
              notificationSettings?.emails ?: false))
        })
  }

  private fun handleErrorResponse(apiError: ApiError) {
    // Only 667 and 2004 reach ApiErrorHandler. Any other apiCode does nothing here, beyond the
    // actions the caller has already dispatched.
    when (apiError.apiCode) {
      667 -> ApiErrorHandler.onNetworkUnavailable()
      2004 -> ApiErrorHandler.onSessionInvalid()
    }
  }
}
