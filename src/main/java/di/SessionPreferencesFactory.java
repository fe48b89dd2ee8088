/*
 * Supplies the SessionPreferences that AppModule.provideSessionPreferences creates from a Context.
 * The Context is fetched through contextProvider on every get(), and nothing is cached here.
 * Whether callers share one SessionPreferences depends on the module or on a caching provider
 * wrapped around this factory.
 */
package di;

import android.content.Context;
import inject.InstanceProvider;
import session.prefs.SessionPreferences;

/**
 * Provides SessionPreferences from {@link AppModule}; get() calls the module on every call.
 */
public final class SessionPreferencesFactory implements InstanceProvider<SessionPreferences> {
    private final AppModule module;
    private final InstanceProvider<Context> contextProvider;

    public SessionPreferencesFactory(AppModule module, InstanceProvider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SessionPreferences get() {
        return module.provideSessionPreferences(contextProvider.get());
    }

    public static SessionPreferencesFactory create(AppModule module, InstanceProvider<Context> contextProvider) {
        return new SessionPreferencesFactory(module, contextProvider);
    }
}
