/*
 * Supplies a List<Interceptor> that InterceptorModule.provideInterceptorChain assembles from a
 * HeaderInterceptor and an UnauthorizedInterceptor, each resolved through its provider on every
 * get(). It is the counterpart of InterceptorsFactory: both produce the same list type and share
 * the UnauthorizedInterceptor input. The binding at the injection site therefore decides which
 * list goes where.
 */
package di;

import inject.InstanceProvider;
import java.util.List;
import network.HeaderInterceptor;
import network.UnauthorizedInterceptor;
import okhttp3.Interceptor;

/**
 * Provides an interceptor list from {@link InterceptorModule}; get() calls the module on every call.
 */
public final class NetworkInterceptorsFactory implements InstanceProvider<List<Interceptor>> {
    private final InterceptorModule module;
    /**
     * When this is a HeaderInterceptorFactory, each get() here also resolves a Context and a
     * SessionManager.
     */
    private final InstanceProvider<HeaderInterceptor> headerInterceptorProvider;
    private final InstanceProvider<UnauthorizedInterceptor> unauthorizedInterceptorProvider;

    public NetworkInterceptorsFactory(InterceptorModule module, InstanceProvider<HeaderInterceptor> headerInterceptorProvider, InstanceProvider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
        this.module = module;
        this.headerInterceptorProvider = headerInterceptorProvider;
        this.unauthorizedInterceptorProvider = unauthorizedInterceptorProvider;
    }

    @Override
    public List<Interceptor> get() {
        // The header interceptor is resolved and passed before the unauthorized one.
        return module.provideInterceptorChain(headerInterceptorProvider.get(), unauthorizedInterceptorProvider.get());
    }

    public static NetworkInterceptorsFactory create(InterceptorModule module, InstanceProvider<HeaderInterceptor> headerInterceptorProvider, InstanceProvider<UnauthorizedInterceptor> unauthorizedInterceptorProvider) {
        return new NetworkInterceptorsFactory(module, headerInterceptorProvider, unauthorizedInterceptorProvider);
    }
}
