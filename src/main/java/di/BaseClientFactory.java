/*
 * Supplies the OkHttpClient that HttpClientFactory.buildCachedClient makes from a Context. Nothing
 * is kept between calls, so each get() asks contextProvider again and passes the result to the
 * module.
 */
package di;

import android.content.Context;
import inject.InstanceProvider;
import okhttp3.OkHttpClient;

/**
 * Provides OkHttpClient from {@link HttpClientFactory}; get() calls the module on every call.
 */
public final class BaseClientFactory implements InstanceProvider<OkHttpClient> {
    private final HttpClientFactory module;
    private final InstanceProvider<Context> contextProvider;

    public BaseClientFactory(HttpClientFactory module, InstanceProvider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public OkHttpClient get() {
        // The Context is resolved at call time, not captured when the factory is constructed.
        return module.buildCachedClient(contextProvider.get());
    }

    public static BaseClientFactory create(HttpClientFactory module, InstanceProvider<Context> contextProvider) {
        return new BaseClientFactory(module, contextProvider);
    }
}
