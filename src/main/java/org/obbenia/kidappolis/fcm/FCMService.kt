/*
 * Turns Firebase Cloud Messaging pushes into local notifications and forwards new device tokens.
 * onMessageReceived takes the "message" entry of the data payload and passes it to
 * showNotification. showNotification builds a notification that opens DevelopmentPlanActivity,
 * creates the channel on Oreo and later, and posts the notification under a fresh id. onNewToken
 * hands each new token to the injected DeviceTokenRegistrar, which is injected when the service is
 * constructed.
 */
package org.obbenia.kidappolis.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity
import org.obbenia.kidappolis.school.R
import app.devicetoken.DeviceTokenRegistrar
import app.util.appComponent

class FCMService : FirebaseMessagingService() {

    @Inject
    lateinit var fcmTokenManager: DeviceTokenRegistrar

    /**
     * Injection runs at construction, before any callback, so fcmTokenManager is already set when
     * onNewToken reads it.
     */
    init { appComponent.inject(this) }

    private fun showNotification(message: String) {
        val intent = Intent(this, DevelopmentPlanActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // A different action on each call makes each Intent unequal under Intent.filterEquals, so
        // the request code 0 PendingIntent is created anew rather than matched to an earlier one.
        intent.action = System.currentTimeMillis().toString()

        val pendingIntent =
            PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)

        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val channelId = getString(R.string.default_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_notification_icon)
            .setContentTitle(getString(R.string.app_name))
            .setColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            .setStyle(NotificationCompat.BigTextStyle()
                          .bigText(message)
            )
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Since android Oreo notification channel is needed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists leaves the existing channel in place, so
            // this can run on every message.
            val channel = NotificationChannel(channelId,
                                              getString(R.string.default_notification_channel_title),
                                              NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // nanoTime keeps only its low 32 bits here, which gives each message its own notification
        // id instead of replacing the last notification.
        val notificationId = System.nanoTime().toInt()
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Pushes without a "message" data key produce no notification.
        remoteMessage.data["message"]?.let { showNotification(it) }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The base class runs first, and then the token goes to the registrar.
        fcmTokenManager.onTokenReceived(token)
    }
}
