/*
 * Supplies an OkHttpClient that HttpClientFactory.withAuthenticator builds from a base client, two
 * interceptor lists and a TokenAuthenticator, each taken from its own provider. The factory caches
 * nothing. Every get() asks all four providers again, so whether the result or its parts are
 * shared depends on those providers, not on this class.
 */
package di;

import inject.InstanceProvider;
import java.util.List;
import network.TokenAuthenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Provides OkHttpClient from {@link HttpClientFactory}; get() calls the module on every call.
 */
public final class AuthenticatedClientFactory implements InstanceProvider<OkHttpClient> {
    private final HttpClientFactory module;
    private final InstanceProvider<OkHttpClient> clientProvider;
    /**
     * This has the same type as networkInterceptorsProvider, so only argument position keeps the
     * two lists apart, and the compiler cannot tell if they are swapped.
     */
    private final InstanceProvider<List<Interceptor>> interceptorsProvider;
    private final InstanceProvider<List<Interceptor>> networkInterceptorsProvider;
    private final InstanceProvider<TokenAuthenticator> authenticatorProvider;

    public AuthenticatedClientFactory(HttpClientFactory module, InstanceProvider<OkHttpClient> clientProvider, InstanceProvider<List<Interceptor>> interceptorsProvider, InstanceProvider<List<Interceptor>> networkInterceptorsProvider, InstanceProvider<TokenAuthenticator> authenticatorProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.interceptorsProvider = interceptorsProvider;
        this.networkInterceptorsProvider = networkInterceptorsProvider;
        this.authenticatorProvider = authenticatorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Java evaluates arguments left to right, so the providers are asked in this order:
        // client, interceptors, network interceptors, authenticator.
        return module.withAuthenticator(clientProvider.get(), interceptorsProvider.get(), networkInterceptorsProvider.get(), authenticatorProvider.get());
    }

    public static AuthenticatedClientFactory create(HttpClientFactory module, InstanceProvider<OkHttpClient> clientProvider, InstanceProvider<List<Interceptor>> interceptorsProvider, InstanceProvider<List<Interceptor>> networkInterceptorsProvider, InstanceProvider<TokenAuthenticator> authenticatorProvider) {
        return new AuthenticatedClientFactory(module, clientProvider, interceptorsProvider, networkInterceptorsProvider, authenticatorProvider);
    }
}
