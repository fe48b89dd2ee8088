/*
 * Supplies an AnalyticsTracker built around a OneSignalManager. The stored provider is asked at
 * each get() rather than at construction, so the tracker receives whatever manager that provider
 * returns at that time.
 */
package core;

import app.analytics.AnalyticsTracker;
import app.analytics.OneSignalManager;
import inject.InstanceProvider;

/**
 * Builds a new AnalyticsTracker on every get().
 */
public final class MixpanelTrackerFactory implements InstanceProvider<AnalyticsTracker> {
    private final InstanceProvider<OneSignalManager> oneSignalManagerProvider;

    public MixpanelTrackerFactory(InstanceProvider<OneSignalManager> oneSignalManagerProvider) {
        this.oneSignalManagerProvider = oneSignalManagerProvider;
    }

    @Override
    public AnalyticsTracker get() {
        return new AnalyticsTracker(oneSignalManagerProvider.get());
    }

    public static MixpanelTrackerFactory create(InstanceProvider<OneSignalManager> oneSignalManagerProvider) {
        return new MixpanelTrackerFactory(oneSignalManagerProvider);
    }
}
