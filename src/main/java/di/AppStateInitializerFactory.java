/*
 * Produces the InitialStateFactory by giving AppModule.provideAppStateInitializer the
 * SessionPreferences from the stored provider. The preferences are fetched inside get(), so each
 * call runs the module method again with whatever the provider returns.
 */
package di;

import app.state.InitialStateFactory;
import inject.InstanceProvider;
import session.prefs.SessionPreferences;

/**
 * Provides InitialStateFactory from {@link AppModule}; get() calls the module on every call.
 */
public final class AppStateInitializerFactory implements InstanceProvider<InitialStateFactory> {
    private final AppModule module;
    private final InstanceProvider<SessionPreferences> sessionPreferencesProvider;

    public AppStateInitializerFactory(AppModule module, InstanceProvider<SessionPreferences> sessionPreferencesProvider) {
        this.module = module;
        this.sessionPreferencesProvider = sessionPreferencesProvider;
    }

    @Override
    public InitialStateFactory get() {
        // No caching here: each call yields whatever the module returns for these preferences.
        return module.provideAppStateInitializer(sessionPreferencesProvider.get());
    }

    public static AppStateInitializerFactory create(AppModule module, InstanceProvider<SessionPreferences> sessionPreferencesProvider) {
        return new AppStateInitializerFactory(module, sessionPreferencesProvider);
    }
}
