/*
 * Before Mixpanel's GCMReceiver handles a push, this sets the mp_icnm and mp_icnm_w extras to
 * ic_notification_icon; a null intent passes through unchanged.
 */
package org.obbenia.kidappolis.fcm

import android.content.Context
import android.content.Intent
import com.mixpanel.android.mpmetrics.GCMReceiver

class MixpanelGCMReceiver : GCMReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.putExtra("mp_icnm", "ic_notification_icon")
        intent?.putExtra("mp_icnm_w", "ic_notification_icon")
        super.onReceive(context, intent)
    }

}
