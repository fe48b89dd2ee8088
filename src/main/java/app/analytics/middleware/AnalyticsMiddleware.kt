package app.analytics.middleware

import action.NotificationSettingsAction
import actions.PhoneNumberAction
import app.analytics.AnalyticsTracker
import app.auth.SessionModel
import app.model.NotificationSettings
import app.model.ProfileModel
import app.model.UpdateProfileModel
import app.profile.event.CodeEvent
import app.profile.event.ProfileRefreshEvent
import app.profile.event.ProfileSessionEvent
import app.profile.event.ProfileUpdateEvent
import app.state.AppState
import auth.state.Started
import tw.geothings.rekotlin.Middleware
import marketing.LogMarketingEvent
import marketing.MarketingDismissed

/**
 * Each helper below passes one action's payload to a single tracker call. The when has no else, so
 * an unmatched action only skips tracking.
 */
class AnalyticsMiddleware(
    private val analyticsManager: AnalyticsTracker
) {

    // Forwards analytics-relevant actions to the tracker, then passes every action on unchanged
    val middleware: Middleware<AppState> = { dispatch, _ ->
        { next ->
            { action ->
                when (action) {
                    is LogMarketingEvent -> trackEvent(action)
                    is MarketingDismissed -> flushAnalytics()
                    is ProfileSessionEvent -> logAction(action.profileModel, action.session)
                    is ProfileRefreshEvent -> startSession()
                    is ProfileUpdateEvent -> trackScreen(action.profileModel)
                    is CodeEvent -> setUserId(action.code)
                    is Started -> resetAnalytics()
                    is PhoneNumberAction -> trackSearch(action.phoneNumber)
                    is NotificationSettingsAction -> trackPurchase(NotificationSettings(action.pushEnabled, action.textEnabled, action.emailEnabled))
                }

                // This runs after tracking for every action, matched or not, so the tracker is
                // called before later middleware and reducers see it. Without this call, no action
                // would go further.
                next(action)
            }
        }
    }

    /**
     * Runs on every Started action.
     */
    private fun resetAnalytics() {
        analyticsManager.resetUser()
    }

    private fun flushAnalytics() {
        analyticsManager.flushEvents()
    }

    private fun logAction(profileModel: ProfileModel, session: SessionModel) {
        analyticsManager.syncProfile(profileModel, session)
    }

    private fun trackEvent(action: LogMarketingEvent) {
        analyticsManager.trackMarketingEvent(action)
    }

    private fun trackScreen(profileModel: UpdateProfileModel) {
        analyticsManager.syncProfileDetails(profileModel)
    }

    private fun setUserId(userId: String) {
        analyticsManager.setZipCode(userId)
    }

    private fun trackSearch(phoneNumber: String) {
        analyticsManager.setPhoneNumber(phoneNumber)
    }

    /**
     * Receives settings built from NotificationSettingsAction's flags in push, text, email order.
     */
    private fun trackPurchase(notificationSettings: NotificationSettings) {
        analyticsManager.setNotificationPreferences(notificationSettings)
    }

    private fun startSession() {
        analyticsManager.setSessionUrls()
    }
}
