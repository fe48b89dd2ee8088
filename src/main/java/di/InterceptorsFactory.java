/*
 * Supplies a List<Interceptor> that InterceptorModule.provideLoggingInterceptors assembles from an
 * HttpLoggingInterceptor and an UnauthorizedInterceptor, each taken from its provider on every
 * get(). Its output has the same type as NetworkInterceptorsFactory's, so the two lists are told
 * apart only by where they are wired in, such as the separate list parameters of
 * AuthenticatedClientFactory.
 */
package di;

import inject.InstanceProvider;
import java.util.List;
import network.UnauthorizedInterceptor;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Provides an interceptor list from {@link InterceptorModule}; get() calls the module on every call.
 */
public final class InterceptorsFactory implements InstanceProvider<List<Interceptor>> {
    private final InterceptorModule module;
    private final InstanceProvider<HttpLoggingInterceptor> loggingInterceptorProvider;
    /**
     * The UnauthorizedInterceptor type also feeds NetworkInterceptorsFactory. Whether both lists
     * get one shared instance depends on the provider passed here.
     */
    private final InstanceProvider<UnauthorizedInterceptor> unauthorizedInterceptorProvider;

    public InterceptorsFactory(InterceptorModule module, InstanceProvider<HttpLoggingInterceptor> loggingInterceptorProvider, InstanceProvider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
        this.module = module;
        this.loggingInterceptorProvider = loggingInterceptorProvider;
        this.unauthorizedInterceptorProvider = unauthorizedInterceptorProvider;
    }

    @Override
    public List<Interceptor> get() {
        // The module receives the logging interceptor first and the unauthorized one second.
        return module.provideLoggingInterceptors(loggingInterceptorProvider.get(), unauthorizedInterceptorProvider.get());
    }

    public static InterceptorsFactory create(InterceptorModule module, InstanceProvider<HttpLoggingInterceptor> loggingInterceptorProvider, InstanceProvider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
        return new InterceptorsFactory(module, loggingInterceptorProvider, unauthorizedInterceptorProvider);
    }
}
