/*
 * Supplies OneSignalManager objects that need no inputs. Because get() calls the no-argument
 * constructor each time, this factory itself never shares an instance.
 */
package core;

import app.analytics.OneSignalManager;
import inject.InstanceProvider;

/**
 * Builds a new OneSignalManager on every get().
 */
public final class OneSignalManagerFactory implements InstanceProvider<OneSignalManager> {
    public OneSignalManagerFactory() {
    }

    @Override
    public OneSignalManager get() {
        return new OneSignalManager();
    }

    public static OneSignalManagerFactory create() {
        return new OneSignalManagerFactory();
    }
}
