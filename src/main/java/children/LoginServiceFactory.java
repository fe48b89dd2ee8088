/*
 * Assembles a LoginService from five dependencies: the main API service, the token manager
 * service, schedulers, the API error mapper and the analytics tracker, each obtained through an
 * InstanceProvider. The constructor stores the providers, and create only forwards to it. Every
 * get() asks each provider once, so any sharing of the services between login services is decided
 * by the providers, not here.
 */
package children;

import api.MainApiService;
import api.TokenManagerService;
import app.analytics2.AnalyticsTracker;
import app.error2.ApiErrorMapper;
import auth.login.LoginService;
import inject.InstanceProvider;
import scheduling.SchedulersProvider;

/**
 * Builds a new LoginService on every get().
 */
public final class LoginServiceFactory implements InstanceProvider<LoginService> {
    /**
     * Held as providers so that nothing is resolved when the factory is built, only later in
     * get().
     */
    private final InstanceProvider<MainApiService> mainApiServiceProvider;
    private final InstanceProvider<TokenManagerService> tokenManagerServiceProvider;
    private final InstanceProvider<SchedulersProvider> schedulersProviderProvider;
    private final InstanceProvider<ApiErrorMapper> apiErrorMapperProvider;
    private final InstanceProvider<AnalyticsTracker> analyticsTrackerProvider;

    public LoginServiceFactory(InstanceProvider<MainApiService> mainApiServiceProvider, InstanceProvider<TokenManagerService> tokenManagerServiceProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider, InstanceProvider<ApiErrorMapper> apiErrorMapperProvider, InstanceProvider<AnalyticsTracker> analyticsTrackerProvider) {
        this.mainApiServiceProvider = mainApiServiceProvider;
        this.tokenManagerServiceProvider = tokenManagerServiceProvider;
        this.schedulersProviderProvider = schedulersProviderProvider;
        this.apiErrorMapperProvider = apiErrorMapperProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public LoginService get() {
        // Arguments are evaluated left to right, in the order the LoginService constructor
        // expects. If one provider throws, the later ones are not asked and no service is
        // returned.
        return new LoginService(mainApiServiceProvider.get(), tokenManagerServiceProvider.get(), schedulersProviderProvider.get(), apiErrorMapperProvider.get(), analyticsTrackerProvider.get());
    }

    /**
     * Equivalent to the public constructor and keeps no state of its own beyond the five
     * providers.
     */
    public static LoginServiceFactory create(InstanceProvider<MainApiService> mainApiServiceProvider, InstanceProvider<TokenManagerService> tokenManagerServiceProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider, InstanceProvider<ApiErrorMapper> apiErrorMapperProvider, InstanceProvider<AnalyticsTracker> analyticsTrackerProvider) {
        return new LoginServiceFactory(mainApiServiceProvider, tokenManagerServiceProvider, schedulersProviderProvider, apiErrorMapperProvider, analyticsTrackerProvider);
    }
}
