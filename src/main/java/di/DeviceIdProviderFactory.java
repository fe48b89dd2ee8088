package di;

import android.content.Context;
import inject.InstanceProvider;
import session.prefs.SessionPreferences;

/**
 * Provides SessionPreferences from {@link AppModule}; get() calls the module on every call.
 */
public final class DeviceIdProviderFactory implements InstanceProvider<SessionPreferences> {
    private final AppModule module;
    private final InstanceProvider<Context> contextProvider;

    public DeviceIdProviderFactory(AppModule module, InstanceProvider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SessionPreferences get() {
        return module.provideSessionPreferences(contextProvider.get());
    }

    public static DeviceIdProviderFactory create(AppModule module, InstanceProvider<Context> contextProvider) {
        return new DeviceIdProviderFactory(module, contextProvider);
    }
}
