/*
 * Produces the Store<AppState> by giving AppModule.provideAppStore an InitialStateFactory and an
 * AnalyticsMiddleware, both resolved inside get(). Nothing is cached here, and each call runs the
 * module method again. Whether the app ends up with one store or several depends on how this
 * provider is used and on the module.
 */
package di;

import app.analytics.middleware.AnalyticsMiddleware;
import app.state.AppState;
import app.state.InitialStateFactory;
import inject.InstanceProvider;
import tw.geothings.rekotlin.Store;

/**
 * Provides the app store from {@link AppModule}; get() calls the module on every call.
 */
public final class AppStoreFactory implements InstanceProvider<Store<AppState>> {
    /**
     * The module is fixed at construction; only the two inputs go through providers.
     */
    private final AppModule module;
    private final InstanceProvider<InitialStateFactory> initialStateFactoryProvider;
    private final InstanceProvider<AnalyticsMiddleware> analyticsMiddlewareProvider;

    public AppStoreFactory(AppModule module, InstanceProvider<InitialStateFactory> initialStateFactoryProvider, InstanceProvider<AnalyticsMiddleware> analyticsMiddlewareProvider) {
        this.module = module;
        this.initialStateFactoryProvider = initialStateFactoryProvider;
        this.analyticsMiddlewareProvider = analyticsMiddlewareProvider;
    }

    @Override
    public Store<AppState> get() {
        // Arguments are evaluated left to right, so the initial state factory is resolved before
        // the middleware. If it fails, the middleware provider is never asked.
        return module.provideAppStore(initialStateFactoryProvider.get(), analyticsMiddlewareProvider.get());
    }

    public static AppStoreFactory create(AppModule module, InstanceProvider<InitialStateFactory> initialStateFactoryProvider, InstanceProvider<AnalyticsMiddleware> analyticsMiddlewareProvider) {
        return new AppStoreFactory(module, initialStateFactoryProvider, analyticsMiddlewareProvider);
    }
}
