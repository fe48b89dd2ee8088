/*
 * Supplies the TokenManagerService that ApiServiceFactory.createTokenManagerService builds
 * directly from an OkHttpClient and a Gson, without going through RetrofitFactory. This gives it
 * its own client input, separate from the one MainApiServiceFactory reaches through Retrofit, so
 * the two services can be wired to different clients.
 */
package di;

import api.TokenManagerService;
import com.google.gson.Gson;
import inject.InstanceProvider;
import okhttp3.OkHttpClient;

/**
 * Provides TokenManagerService from {@link ApiServiceFactory}; get() calls the module on every call.
 */
public final class TokenManagerServiceFactory implements InstanceProvider<TokenManagerService> {
    private final ApiServiceFactory module;
    private final InstanceProvider<OkHttpClient> clientProvider;
    private final InstanceProvider<Gson> gsonProvider;

    public TokenManagerServiceFactory(ApiServiceFactory module, InstanceProvider<OkHttpClient> clientProvider, InstanceProvider<Gson> gsonProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public TokenManagerService get() {
        // The client is resolved first, then the Gson, and both are resolved again on each call.
        return module.createTokenManagerService(clientProvider.get(), gsonProvider.get());
    }

    public static TokenManagerServiceFactory create(ApiServiceFactory module, InstanceProvider<OkHttpClient> clientProvider, InstanceProvider<Gson> gsonProvider) {
        return new TokenManagerServiceFactory(module, clientProvider, gsonProvider);
    }
}
