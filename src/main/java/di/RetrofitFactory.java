/*
 * Supplies the Retrofit that ApiServiceFactory.createRetrofit builds from an OkHttpClient and a
 * Gson, both taken from providers at call time. The client can come from BaseClientFactory or
 * AuthenticatedClientFactory, depending on which provider is wired in; this class does not choose.
 */
package di;

import com.google.gson.Gson;
import inject.InstanceProvider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Provides Retrofit from {@link ApiServiceFactory}; get() calls the module on every call.
 */
public final class RetrofitFactory implements InstanceProvider<Retrofit> {
    private final ApiServiceFactory module;
    private final InstanceProvider<OkHttpClient> clientProvider;
    private final InstanceProvider<Gson> gsonProvider;

    public RetrofitFactory(ApiServiceFactory module, InstanceProvider<OkHttpClient> clientProvider, InstanceProvider<Gson> gsonProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Retrofit get() {
        // The client is resolved before the Gson, and both are fetched again on every call.
        return module.createRetrofit(clientProvider.get(), gsonProvider.get());
    }

    public static RetrofitFactory create(ApiServiceFactory module, InstanceProvider<OkHttpClient> clientProvider, InstanceProvider<Gson> gsonProvider) {
        return new RetrofitFactory(module, clientProvider, gsonProvider);
    }
}
