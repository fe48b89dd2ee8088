/*
 * Connects the rekotlin store's action stream to an AnalyticsTracker. The middleware lambda
 * matches each dispatched action by type, takes the fields it needs and calls one private helper,
 * which makes one matching tracker call. Actions of any other type match no branch and simply
 * continue down the chain. Only the injected tracker is held, so helpers run in whatever order
 * their actions arrive.
 */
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
import auth.state.AppStateReset
import tw.geothings.rekotlin.Middleware
import marketing.LogMarketingEvent
import marketing.AnalyticsFlushRequested

/**
 * The tracker is the only dependency. In the middleware property, rekotlin invokes the outer
 * lambdas once when the chain is built and the innermost lambda for each dispatched action.
 */
class AnalyticsMiddleware(
    private val analyticsTracker: AnalyticsTracker
) {

    // Forwards analytics-relevant actions to the tracker, then passes every action on unchanged
    val middleware: Middleware<AppState> = { dispatch, _ ->
        { next ->
            { action ->
                when (action) {
                    is LogMarketingEvent -> trackEvent(action)
                    is AnalyticsFlushRequested -> flushAnalytics()
                    is ProfileSessionEvent -> syncProfile(action.profileModel, action.session)
                    is ProfileRefreshEvent -> setSessionUrls()
                    is ProfileUpdateEvent -> syncProfileDetails(action.profileModel)
                    is CodeEvent -> setUserId(action.code)
                    is AppStateReset -> resetAnalytics()
                    is PhoneNumberAction -> setPhoneNumber(action.phoneNumber)
                    is NotificationSettingsAction -> setNotificationPreferences(NotificationSettings(action.pushEnabled, action.textEnabled, action.emailEnabled))
                }

                // This call comes after the tracker branch, so tracking runs before the next
                // middleware or the reducers see the action. If a tracker call throws, the
                // exception leaves the lambda here and the action is not passed on.
                next(action)
            }
        }
    }

    /**
     * Runs on every AppStateReset action.
     */
    private fun resetAnalytics() {
        analyticsTracker.resetUser()
    }

    private fun flushAnalytics() {
        analyticsTracker.flushEvents()
    }

    /**
     * Profile and session arrive together in ProfileSessionEvent and are handed on in one call, so
     * the tracker gets both at once.
     */
    private fun syncProfile(profileModel: ProfileModel, session: SessionModel) {
        analyticsTracker.syncProfile(profileModel, session)
    }

    private fun trackEvent(action: LogMarketingEvent) {
        analyticsTracker.trackMarketingEvent(action)
    }

    private fun syncProfileDetails(profileModel: UpdateProfileModel) {
        analyticsTracker.syncProfileDetails(profileModel)
    }

    private fun setUserId(userId: String) {
        analyticsTracker.setZipCode(userId)
    }

    private fun setPhoneNumber(phoneNumber: String) {
        analyticsTracker.setPhoneNumber(phoneNumber)
    }

    /**
     * Receives settings built from NotificationSettingsAction's flags in push, text, email order.
     */
    private fun setNotificationPreferences(notificationSettings: NotificationSettings) {
        analyticsTracker.setNotificationPreferences(notificationSettings)
    }

    private fun setSessionUrls() {
        analyticsTracker.setSessionUrls()
    }
}
