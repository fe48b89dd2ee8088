package di;

import com.google.gson.Gson;
import inject.InstanceProvider;

/**
 * Provides Gson from {@link AppModule}; get() calls the module on every call.
 */
public final class GsonFactory implements InstanceProvider<Gson> {
    private final AppModule module;

    public GsonFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return module.provideGson();
    }

    public static GsonFactory create(AppModule module) {
        return new GsonFactory(module);
    }
}
