/*
 * Supplies SessionManager instances built from session preferences and a schedulers provider. Both
 * are resolved from their providers at each get() rather than when the factory is built, and
 * nothing is kept between calls.
 */
package session;

import inject.InstanceProvider;
import scheduling.SchedulersProvider;
import session.prefs.SessionPreferences;

/**
 * Builds a new SessionManager on every get().
 */
public final class SessionManagerFactory implements InstanceProvider<SessionManager> {
    private final InstanceProvider<SessionPreferences> sessionPreferencesProvider;
    private final InstanceProvider<SchedulersProvider> schedulersProviderProvider;

    public SessionManagerFactory(InstanceProvider<SessionPreferences> sessionPreferencesProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider) {
        this.sessionPreferencesProvider = sessionPreferencesProvider;
        this.schedulersProviderProvider = schedulersProviderProvider;
    }

    @Override
    public SessionManager get() {
        // Preferences are passed before schedulers, and each provider is asked once per call.
        return new SessionManager(sessionPreferencesProvider.get(), schedulersProviderProvider.get());
    }

    public static SessionManagerFactory create(InstanceProvider<SessionPreferences> sessionPreferencesProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider) {
        return new SessionManagerFactory(sessionPreferencesProvider, schedulersProviderProvider);
    }
}
