/*
 * Sends user identity, profile properties and events to Mixpanel, and passes the same user id to
 * UXCam and a OneSignalManager. syncProfile is the main path: it may alias the id, identifies the
 * user, writes people properties, registers the app-name super property, then links UXCam and
 * OneSignal. Every method works on the one Mixpanel instance fetched at construction. People
 * properties therefore land on whichever distinct id was identified last, until resetUser clears
 * it and logs OneSignal out.
 */
package app.analytics

import account.AccountStateChecker
import app.auth.SessionModel
import app.model.NotificationSettings
import app.model.ProfileModel
import app.model.UpdateProfileModel
import app.util.EMPTY
import app.util.application
import com.uxcam.UXCam
import marketing.LogMarketingEvent
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import java.util.Locale

/**
 * Analytics tracker that sends user identity, profile properties and events to Mixpanel,
 * and links the user in UXCam and OneSignal.
 */
class AnalyticsTracker(private val oneSignalManager: OneSignalManager) {

    private val oneSignalAppId = "YOUR_PUSH_SENDER_ID"

    /**
     * The \$ escape keeps a literal dollar sign, the prefix Mixpanel uses for its reserved profile
     * properties.
     */
    private val emailKey = "\$email"
    private val phoneKey = "\$phone"
    private val nameKey = "\$name"
    private val firstNameKey = "\$first_name"
    private val lastNameKey = "\$last_name"
    private val notificationEnabledKey = "notification_enabled"
    private val smsEnabledKey = "sms_enabled"
    private val emailNotificationEnabledKey = "email_notification_enabled"
    private val appNameKey = "app_name"
    private val appNameValue = "kidappolis_school_edition"
    private val languageKey = "language"
    private val codeKey = "code"
    private val userIdKey = "user_id"
    private val zipCodeKey = "zip_code"
    private val currentSessionKey = "uxcam_current_session"
    private val allSessionKey = "uxcam_all_session"
    private val mixpanel: MixpanelAPI = MixpanelAPI.getInstance(application, "YOUR_MIXPANEL_TOKEN")

    companion object

    private fun identifyMixpanelUser(userId: String) {
        mixpanel.identify(userId)
        // People updates go to the distinct id just identified, so the set calls that follow in
        // syncProfile attach to this user.
        mixpanel.people.identify(mixpanel.distinctId)
    }

    private fun setNameFields(name: String?) {
        if (name != null) {
            mixpanel.people.set(nameKey, name)
            // Splits on a single space and fills first and last name only when there are exactly
            // two parts: "Ann Lee" gives Ann and Lee, while "Ann Marie Lee" sets only the full
            // name.
            if(name.split(" ").size == 2) {
                mixpanel.people.set(firstNameKey, name.split(" ")[0])
                mixpanel.people.set(lastNameKey, name.split(" ")[1])
            }
        }
    }

    private fun trackEmailChange(isAuthenticated : Boolean, userId : String) {
        // The user id is aliased to the current distinct id only when the session is not valid;
        // syncProfile runs this before identify.
        if (!isAuthenticated)
            mixpanel.alias(userId, null)
    }

    private fun registerSuperProperties() {
        val superProps = JSONObject()
        // Super properties are added to every event tracked afterwards, so app_name goes with each
        // marketing event.
        superProps.put(appNameKey, appNameValue)
        mixpanel.registerSuperProperties(superProps)
    }

    private fun setFirstAndLastName(profileModel : UpdateProfileModel) {
        // With limit = 2 the rest of the name stays together: "Ann Marie Lee" gives first Ann and
        // last Marie Lee, and a name with no space gives an empty last name.
        val nameSplits = profileModel.profileName.split(" ", limit = 2)
        if (nameSplits.size >= 2) {
            mixpanel.people.set(firstNameKey, nameSplits[0])
            mixpanel.people.set(lastNameKey, nameSplits[1])
        } else if (nameSplits.size == 1) {
            mixpanel.people.set(firstNameKey, nameSplits[0])
            mixpanel.people.set(lastNameKey, EMPTY)
        } else {
            mixpanel.people.set(firstNameKey, EMPTY)
            mixpanel.people.set(lastNameKey, EMPTY)
        }
    }

    fun flushEvents() {
        mixpanel.flush()
    }

    /**
     * Identifies the user and stores the profile's properties for analytics,
     * then links the user in UXCam and OneSignal.
     */
    fun syncProfile(profileModel : ProfileModel, session: SessionModel) {
        val isAuthenticated = AccountStateChecker.isSessionValid(session)
        val userId = profileModel.uuid

        trackEmailChange(isAuthenticated, userId)
        identifyMixpanelUser(userId)

        mixpanel.people.set(emailKey, profileModel.profileEmail)
        mixpanel.people.set(phoneKey, profileModel.phoneNumber)
        mixpanel.people.set(codeKey, profileModel.access?.couponCode)
        mixpanel.people.set(userIdKey, userId)
        mixpanel.people.set(languageKey, Locale.getDefault().language)

        setNotificationPreferences(profileModel.notificationSettings)
        setNameFields(profileModel.profileName)
        registerSuperProperties()

        mixpanel.people.initPushHandling(oneSignalAppId)

        UXCam.setUserIdentity(userId);

        oneSignalManager.identifyUser(userId, profileModel)
    }

    fun trackMarketingEvent(logMarketingEvent: LogMarketingEvent) {
        if (logMarketingEvent.actionProps != null) {
            mixpanel.track(logMarketingEvent.actionName, logMarketingEvent.actionProps)
        } else {
            mixpanel.track(logMarketingEvent.actionName)
        }
    }

    fun resetUser() {
        mixpanel.reset();
        // After reset clears the stored identity, identifying with the newly generated distinct id
        // keeps later events off the previous user.
        mixpanel.identify(mixpanel.distinctId);

        oneSignalManager.logout()
    }

    fun setNotificationPreferences(settings : NotificationSettings?) {
        // A null settings object writes null for all three flags.
        mixpanel.people.set(notificationEnabledKey, settings?.pushNotifications)
        mixpanel.people.set(smsEnabledKey, settings?.textMessages)
        mixpanel.people.set(emailNotificationEnabledKey, settings?.emails)
    }

    fun syncProfileDetails(profileModel: UpdateProfileModel) {
        mixpanel.people.set(nameKey, profileModel.profileName);
        setFirstAndLastName(profileModel);
        mixpanel.people.set(phoneKey, profileModel.phoneNumber);
        mixpanel.people.set(zipCodeKey, profileModel.zipCode);
    }

    fun setPhoneNumber(phoneNumber: String) {
        mixpanel.people.set(phoneKey, phoneNumber);
    }

    fun setZipCode(code: String) {
        mixpanel.people.set(codeKey, code);
    }

    fun setSessionUrls() {
        val prop = JSONObject()
        // The current-session URL goes to every later event as a super property, while the
        // all-sessions URL is stored on the user's profile.
        prop.put(currentSessionKey, UXCam.urlForCurrentSession())
        mixpanel.registerSuperProperties(prop)
        mixpanel.people.set(allSessionKey, UXCam.urlForCurrentUser())
    }


}
