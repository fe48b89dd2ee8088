/*
 * Supplies the MainApiService that ApiServiceFactory.createMainApiService derives from a Retrofit
 * instance. Each get() first pulls a Retrofit from retrofitProvider. When that provider is a
 * RetrofitFactory, every service request also triggers its calls to the client and Gson providers.
 */
package di;

import api.MainApiService;
import inject.InstanceProvider;
import retrofit2.Retrofit;

/**
 * Provides MainApiService from {@link ApiServiceFactory}; get() calls the module on every call.
 */
public final class MainApiServiceFactory implements InstanceProvider<MainApiService> {
    private final ApiServiceFactory module;
    private final InstanceProvider<Retrofit> retrofitProvider;

    public MainApiServiceFactory(ApiServiceFactory module, InstanceProvider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public MainApiService get() {
        // Retrofit is resolved per call, so the service is built on whatever instance the provider
        // returns now.
        return module.createMainApiService(retrofitProvider.get());
    }

    public static MainApiServiceFactory create(ApiServiceFactory module, InstanceProvider<Retrofit> retrofitProvider) {
        return new MainApiServiceFactory(module, retrofitProvider);
    }
}
