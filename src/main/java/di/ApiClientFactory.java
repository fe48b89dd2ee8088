/*
 * Produces the OkHttpClient by passing a base client and two interceptor lists to
 * HttpClientFactory.withInterceptors. All three inputs are resolved from their providers inside
 * get(), so each call gets whatever those providers hand out at that moment. The module decides
 * how the returned client is made from them.
 */
package di;

import inject.InstanceProvider;
import java.util.List;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Provides OkHttpClient from {@link HttpClientFactory}; get() calls the module on every call.
 */
public final class ApiClientFactory implements InstanceProvider<OkHttpClient> {
    /**
     * Held directly rather than through a provider, so every get() goes to this same module
     * object.
     */
    private final HttpClientFactory module;
    private final InstanceProvider<OkHttpClient> clientProvider;
    /**
     * Both lists have the type List<Interceptor>, so only their position tells plain interceptors
     * from network ones. Swapping them at a call site would still compile.
     */
    private final InstanceProvider<List<Interceptor>> interceptorsProvider;
    private final InstanceProvider<List<Interceptor>> networkInterceptorsProvider;

    public ApiClientFactory(HttpClientFactory module, InstanceProvider<OkHttpClient> clientProvider, InstanceProvider<List<Interceptor>> interceptorsProvider, InstanceProvider<List<Interceptor>> networkInterceptorsProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.interceptorsProvider = interceptorsProvider;
        this.networkInterceptorsProvider = networkInterceptorsProvider;
    }

    @Override
    public OkHttpClient get() {
        return module.withInterceptors(clientProvider.get(), interceptorsProvider.get(), networkInterceptorsProvider.get());
    }

    public static ApiClientFactory create(HttpClientFactory module, InstanceProvider<OkHttpClient> clientProvider, InstanceProvider<List<Interceptor>> interceptorsProvider, InstanceProvider<List<Interceptor>> networkInterceptorsProvider) {
        return new ApiClientFactory(module, clientProvider, interceptorsProvider, networkInterceptorsProvider);
    }
}
