/*
 * Supplies AnalyticsTracker instances that need no dependencies: get() calls the no-argument
 * constructor, and create() returns a fresh factory.
 */
package preferences;

import app.analytics2.AnalyticsTracker;
import inject.InstanceProvider;

/**
 * Builds a new AnalyticsTracker on every get().
 */
public final class AnalyticsTrackerFactory implements InstanceProvider<AnalyticsTracker> {
    public AnalyticsTrackerFactory() {
    }

    @Override
    public AnalyticsTracker get() {
        return new AnalyticsTracker();
    }

    public static AnalyticsTrackerFactory create() {
        return new AnalyticsTrackerFactory();
    }
}
