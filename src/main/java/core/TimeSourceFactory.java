package core;

import app.analytics.OneSignalManager;
import inject.InstanceProvider;

/**
 * Builds a new OneSignalManager on every get().
 */
public final class TimeSourceFactory implements InstanceProvider<OneSignalManager> {
    public TimeSourceFactory() {
    }

    @Override
    public OneSignalManager get() {
        return new OneSignalManager();
    }

    public static TimeSourceFactory create() {
        return new TimeSourceFactory();
    }
}
