/*
 * Supplies an AnalyticsMiddleware wrapped around a tracker fetched from the stored provider at
 * each get(). The tracker here is the app.analytics one, not the app.analytics2 type that other
 * factories take, and the two cannot be swapped.
 */
package crash;

import app.analytics.middleware.AnalyticsMiddleware;
import inject.InstanceProvider;

/**
 * Builds a new AnalyticsMiddleware on every get().
 */
public final class AnalyticsMiddlewareFactory implements InstanceProvider<AnalyticsMiddleware> {
    private final InstanceProvider<app.analytics.AnalyticsTracker> analyticsTrackerProvider;

    public AnalyticsMiddlewareFactory(InstanceProvider<app.analytics.AnalyticsTracker> analyticsTrackerProvider) {
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public AnalyticsMiddleware get() {
        return new AnalyticsMiddleware(analyticsTrackerProvider.get());
    }

    public static AnalyticsMiddlewareFactory create(InstanceProvider<app.analytics.AnalyticsTracker> analyticsTrackerProvider) {
        return new AnalyticsMiddlewareFactory(analyticsTrackerProvider);
    }
}
