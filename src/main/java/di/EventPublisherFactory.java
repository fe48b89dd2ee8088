package di;

import app.state.InitialStateFactory;
import inject.InstanceProvider;
import session.prefs.SessionPreferences;

/**
 * Provides InitialStateFactory from {@link AppModule}; get() calls the module on every call.
 */
public final class EventPublisherFactory implements InstanceProvider<InitialStateFactory> {
    private final AppModule module;
    private final InstanceProvider<SessionPreferences> sessionPreferencesProvider;

    public EventPublisherFactory(AppModule module, InstanceProvider<SessionPreferences> sessionPreferencesProvider) {
        this.module = module;
        this.sessionPreferencesProvider = sessionPreferencesProvider;
    }

    @Override
    public InitialStateFactory get() {
        return module.provideAppStateInitializer(sessionPreferencesProvider.get());
    }

    public static EventPublisherFactory create(AppModule module, InstanceProvider<SessionPreferences> sessionPreferencesProvider) {
        return new EventPublisherFactory(module, sessionPreferencesProvider);
    }
}
