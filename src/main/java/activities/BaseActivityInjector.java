/*
 * Static setters that give BaseActivity its session manager, device-token registrar and analytics
 * tracker, one method per member. Each passes its argument straight to the matching setter on the
 * activity.
 */
package activities;

import app.analytics2.AnalyticsTracker;
import app.devicetoken.DeviceTokenRegistrar;
import org.obbenia.kidappolis.ui.activity.BaseActivity;
import session.SessionManager;

/**
 * Sets the injected members of {@link BaseActivity}, each under the name the target declares.
 */
public final class BaseActivityInjector {

    /**
     * The private constructor keeps this holder of static methods from being instantiated.
     */
    private BaseActivityInjector() {
    }

    public static void injectSessionManager(BaseActivity instance, SessionManager sessionManager) {
        instance.setSessionManager(sessionManager);
    }

    public static void injectFcmTokenManager(BaseActivity instance, DeviceTokenRegistrar fcmTokenManager) {
        instance.setFcmTokenManager(fcmTokenManager);
    }

    public static void injectMarketingActionDispatcher(BaseActivity instance, AnalyticsTracker marketingActionDispatcher) {
        instance.setMarketingActionDispatcher(marketingActionDispatcher);
    }
}
