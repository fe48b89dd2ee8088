package di;

import inject.InstanceProvider;
import scheduling.SchedulersProvider;

/**
 * Provides SchedulersProvider from {@link AppModule}; get() calls the module on every call.
 */
public final class CredentialsStoreFactory implements InstanceProvider<SchedulersProvider> {
    private final AppModule module;

    public CredentialsStoreFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SchedulersProvider get() {
        return module.provideSchedulers();
    }

    public static CredentialsStoreFactory create(AppModule module) {
        return new CredentialsStoreFactory(module);
    }
}
