package di;

import android.content.Context;
import inject.InstanceProvider;

/**
 * Provides Context from {@link AppModule}; get() calls the module on every call.
 */
public final class ContextFactory implements InstanceProvider<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Context get() {
        return module.provideAppContext();
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }
}
