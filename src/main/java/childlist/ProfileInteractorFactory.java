/*
 * Assembles a ProfileInteractor from five dependencies, each held as an InstanceProvider rather
 * than as the object itself. The constructor stores the providers, and the static create method
 * does nothing but forward to that constructor. Nothing is resolved until get() runs. Each get()
 * asks every provider once, in the order the ProfileInteractor constructor takes them. Whether two
 * interactors share a session manager or API service therefore depends only on what those
 * providers return.
 */
package childlist;

import api.MainApiService;
import app.analytics2.AnalyticsTracker;
import app.error2.ApiErrorMapper;
import inject.InstanceProvider;
import profile.ProfileInteractor;
import scheduling.SchedulersProvider;
import session.SessionManager;

/**
 * Builds a new ProfileInteractor on every get().
 */
public final class ProfileInteractorFactory implements InstanceProvider<ProfileInteractor> {
    /**
     * Providers rather than instances, so each dependency is fetched when get() runs and follows
     * that provider's own scoping.
     */
    private final InstanceProvider<MainApiService> mainApiServiceProvider;
    private final InstanceProvider<SchedulersProvider> schedulersProviderProvider;
    private final InstanceProvider<ApiErrorMapper> apiErrorMapperProvider;
    private final InstanceProvider<SessionManager> sessionManagerProvider;
    private final InstanceProvider<AnalyticsTracker> analyticsTrackerProvider;

    public ProfileInteractorFactory(InstanceProvider<MainApiService> mainApiServiceProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider, InstanceProvider<ApiErrorMapper> apiErrorMapperProvider, InstanceProvider<SessionManager> sessionManagerProvider, InstanceProvider<AnalyticsTracker> analyticsTrackerProvider) {
        this.mainApiServiceProvider = mainApiServiceProvider;
        this.schedulersProviderProvider = schedulersProviderProvider;
        this.apiErrorMapperProvider = apiErrorMapperProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public ProfileInteractor get() {
        // The arguments go in by position and must match the ProfileInteractor constructor order.
        // An exception from any provider propagates and no interactor is built.
        return new ProfileInteractor(mainApiServiceProvider.get(), schedulersProviderProvider.get(), apiErrorMapperProvider.get(), sessionManagerProvider.get(), analyticsTrackerProvider.get());
    }

    /**
     * Adds no caching. Two create calls over the same providers give two separate factories that
     * behave alike.
     */
    public static ProfileInteractorFactory create(InstanceProvider<MainApiService> mainApiServiceProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider, InstanceProvider<ApiErrorMapper> apiErrorMapperProvider, InstanceProvider<SessionManager> sessionManagerProvider, InstanceProvider<AnalyticsTracker> analyticsTrackerProvider) {
        return new ProfileInteractorFactory(mainApiServiceProvider, schedulersProviderProvider, apiErrorMapperProvider, sessionManagerProvider, analyticsTrackerProvider);
    }
}
