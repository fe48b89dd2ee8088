package preferences;

import app.analytics2.AnalyticsTracker;
import inject.InstanceProvider;

/**
 * Builds a new AnalyticsTracker on every get().
 */
public final class PreferencesManagerFactory implements InstanceProvider<AnalyticsTracker> {
    public PreferencesManagerFactory() {
    }

    @Override
    public AnalyticsTracker get() {
        return new AnalyticsTracker();
    }

    public static PreferencesManagerFactory create() {
        return new PreferencesManagerFactory();
    }
}
