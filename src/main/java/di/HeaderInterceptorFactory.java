/*
 * Supplies a HeaderInterceptor that InterceptorModule.provideHeadersInterceptor builds from a
 * Context and a SessionManager. Both are looked up through their providers on each get(), not at
 * construction. A provider that hands out a fresh SessionManager therefore yields an interceptor
 * built around that fresh one.
 */
package di;

import android.content.Context;
import inject.InstanceProvider;
import network.HeaderInterceptor;
import session.SessionManager;

/**
 * Provides HeaderInterceptor from {@link InterceptorModule}; get() calls the module on every call.
 */
public final class HeaderInterceptorFactory implements InstanceProvider<HeaderInterceptor> {
    private final InterceptorModule module;
    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<SessionManager> sessionManagerProvider;

    public HeaderInterceptorFactory(InterceptorModule module, InstanceProvider<Context> contextProvider, InstanceProvider<SessionManager> sessionManagerProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public HeaderInterceptor get() {
        // The Context is resolved before the SessionManager, following left-to-right argument
        // evaluation.
        return module.provideHeadersInterceptor(contextProvider.get(), sessionManagerProvider.get());
    }

    public static HeaderInterceptorFactory create(InterceptorModule module, InstanceProvider<Context> contextProvider, InstanceProvider<SessionManager> sessionManagerProvider) {
        return new HeaderInterceptorFactory(module, contextProvider, sessionManagerProvider);
    }
}
