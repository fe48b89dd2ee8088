package di;

import com.google.gson.Gson;
import inject.InstanceProvider;

/**
 * Provides Gson from {@link AppModule}; get() calls the module on every call.
 */
public final class JsonParserFactory implements InstanceProvider<Gson> {
    private final AppModule module;

    public JsonParserFactory(AppModule module) {
        this.module = module;
    }

    @Override
    public Gson get() {
        return module.provideGson();
    }

    public static JsonParserFactory create(AppModule module) {
        return new JsonParserFactory(module);
    }
}
