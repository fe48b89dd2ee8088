package di;

import inject.InstanceProvider;
import scheduling.SchedulersProvider;

/**
 * Provides SchedulersProvider from {@link AppModule}; get() calls the module on every call.
 */
public final class SchedulersProviderFactory implements InstanceProvider<SchedulersProvider> {
    private final AppModule module;

    public SchedulersProviderFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public SchedulersProvider get() {
        return module.provideSchedulers();
    }

    public static SchedulersProviderFactory create(AppModule module) {
        return new SchedulersProviderFactory(module);
    }
}
