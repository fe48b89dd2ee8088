/*
 * Keeps the server's registered Firebase messaging token in step with this device for a logged-in
 * user. fetchToken asks Firebase for the instance ID, and onSuccess hands its token to
 * onTokenReceived. That method unregisters a different stored token before uploading the new one.
 * SessionPreferences.fcmToken is the shared state, and it changes as soon as each request is
 * subscribed.
 */
package app.devicetoken

import android.app.Activity
import api.MainApiService
import app.util.EMPTY
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import scheduling.SchedulersProvider
import session.prefs.SessionPreferences
import session.prefs.fcmToken
import session.prefs.isLoggedIn

class DeviceTokenRegistrar(private val sessionPreferences: SessionPreferences,
                           private val mainApiService: MainApiService,
                           private val schedulersProvider: SchedulersProvider
) : OnSuccessListener<InstanceIdResult> {

  override fun onSuccess(instanceIdResult: InstanceIdResult) {
    onTokenReceived(instanceIdResult.token)
  }

  fun fetchToken(activity: Activity) {
    // Adding the listener with the activity scopes it to that activity, so the callback is removed
    // if the activity stops before the token arrives.
    FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(
        activity,
        this
    )
  }

  fun onTokenReceived(token: String) {
    // A token that arrives while logged out is neither uploaded nor stored.
    if (!sessionPreferences.isLoggedIn) {
      return
    }
    val existingToken = sessionPreferences.fcmToken
    // Every branch uploads the token, even when it equals the stored one. Only a non-empty stored
    // token that differs is unregistered first.
    when {
      existingToken == EMPTY -> uploadDeviceToken(token)
      existingToken != token -> {
        deleteDeviceToken(existingToken)
        uploadDeviceToken(token)
      }
      else -> uploadDeviceToken(token)
    }
  }

  fun unregisterStoredToken() {
    if (sessionPreferences.fcmToken.isNotEmpty()) {
      deleteDeviceToken(sessionPreferences.fcmToken)
    }
  }

  private fun uploadDeviceToken(token: String) {
    mainApiService.registerDeviceToken(DeviceFCMToken(token))
        .subscribeOn(schedulersProvider.iOScheduler)
        .observeOn(schedulersProvider.mainThreadScheduler)
        .subscribe({ onUploadSuccess() }, { onUploadError(it) })

    // The token is saved right after subscribing, whatever the request's later outcome.
    sessionPreferences.saveFcmToken(token)
  }

  private fun deleteDeviceToken(token: String) {
    mainApiService.unregisterDeviceToken(DeviceFCMToken(token))
        .subscribeOn(schedulersProvider.iOScheduler)
        .observeOn(schedulersProvider.mainThreadScheduler)
        .subscribe({ onDeleteSuccess() }, { onDeleteError(it) })

    // The clear happens immediately. This is why onTokenReceived must call deleteDeviceToken
    // before uploadDeviceToken, or the token that was just saved would be wiped.
    sessionPreferences.clearFcmToken()
  }

  private fun onUploadSuccess() {
  }

  private fun onUploadError(throwable: Throwable) {
  }

  private fun onDeleteSuccess() {
  }

  private fun onDeleteError(throwable: Throwable) {
  }
}
