/*
 * Receives SMS Retriever broadcasts. When the status is SUCCESS and a message is present, the code
 * taken from the text by getSecondLastWord goes to the app store as VerificationCodeReceived.
 * Other actions, other status codes, missing extras and null messages are ignored.
 */
package org.obbenia.kidappolis.verificationCode

import app.util.appStore
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import auth.state.VerificationCodeReceived
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import text.getSecondLastWord

class VerificationCodeBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {

        if (com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // With no extras or no status, statusCode is null and no branch of the when matches.
            val status = extras?.get(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS) as Status?
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = extras?.get(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE) as String?
                    if (message != null) {
                        val verificationCode = getSecondLastWord(message)
                        appStore.dispatch(VerificationCodeReceived(verificationCode))
                    }
                }
            }
        }
    }
}
