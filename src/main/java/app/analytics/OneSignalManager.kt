package app.analytics

import android.content.Context
import app.model.ProfileModel
import com.onesignal.OneSignal

/**
 * Manager for OneSignal SDK integration.
 */
class OneSignalManager {

    /**
     * Initializes the OneSignal SDK with the app ID.
     *
     * @param context The application context
     * @param isVerboseLogging Whether to enable verbose logging
     */
    fun initialize(context: Context, isVerboseLogging: Boolean) {
        // Logging is raised only when asked. The second level passed is NONE; otherwise the SDK
        // defaults stay.
        if (isVerboseLogging) {
            OneSignal.setLogLevel(
                OneSignal.LOG_LEVEL.VERBOSE,
                OneSignal.LOG_LEVEL.NONE
            )
        }

        // The context is set before the app id call below.
        OneSignal.initWithContext(context)
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID")
    }

    /**
     * Clears the current user from OneSignal.
     * Call this when the user logs out of the app.
     */
    fun logout() {
        OneSignal.logoutSMSNumber()
        OneSignal.logoutEmail()
        OneSignal.removeExternalUserId()
    }

    /**
     * Identifies a user with OneSignal, also passing the profile's email address
     * and phone number when they are present.
     *
     * @param userId The user's UUID
     * @param profileModel The profile model containing user data
     */
    fun identifyUser(userId: String, profileModel: ProfileModel) {
        // Runs once in every case, and again after the email call and after the phone call when
        // those values are present: up to three times.
        OneSignal.setExternalUserId(userId)

        val email = profileModel.profileEmail
        if (email != null) {
            OneSignal.setEmail(email)
            OneSignal.setExternalUserId(userId)
        }

        val phoneNumber = profileModel.phoneNumber
        if (phoneNumber != null) {
            OneSignal.setSMSNumber(phoneNumber)
            OneSignal.setExternalUserId(userId)
        }
    }
}
