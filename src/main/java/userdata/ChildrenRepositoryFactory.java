/*
 * Supplies ChildrenRepository instances built from five dependencies: an Android Context, the main
 * API service, a schedulers provider, an analytics tracker and an API error mapper. Each is held
 * as a provider and resolved only inside get(), so constructing the factory touches none of them.
 * Every get() asks all five providers once, in the order listed, and passes the results in that
 * order to the repository's constructor.
 */
package userdata;

import android.content.Context;
import api.MainApiService;
import app.analytics2.AnalyticsTracker;
import app.error2.ApiErrorMapper;
import children2.ChildrenRepository;
import inject.InstanceProvider;
import scheduling.SchedulersProvider;

/**
 * Builds a new ChildrenRepository on every get().
 */
public final class ChildrenRepositoryFactory implements InstanceProvider<ChildrenRepository> {
    private final InstanceProvider<Context> contextProvider;
    private final InstanceProvider<MainApiService> mainApiServiceProvider;
    private final InstanceProvider<SchedulersProvider> schedulersProviderProvider;
    private final InstanceProvider<AnalyticsTracker> analyticsTrackerProvider;
    private final InstanceProvider<ApiErrorMapper> apiErrorMapperProvider;

    public ChildrenRepositoryFactory(InstanceProvider<Context> contextProvider, InstanceProvider<MainApiService> mainApiServiceProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider, InstanceProvider<AnalyticsTracker> analyticsTrackerProvider, InstanceProvider<ApiErrorMapper> apiErrorMapperProvider) {
        this.contextProvider = contextProvider;
        this.mainApiServiceProvider = mainApiServiceProvider;
        this.schedulersProviderProvider = schedulersProviderProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.apiErrorMapperProvider = apiErrorMapperProvider;
    }

    @Override
    public ChildrenRepository get() {
        // If a provider throws, the exception leaves get() and no repository is built. Providers
        // after the failing one are not called, since Java evaluates arguments left to right.
        return new ChildrenRepository(contextProvider.get(), mainApiServiceProvider.get(), schedulersProviderProvider.get(), analyticsTrackerProvider.get(), apiErrorMapperProvider.get());
    }

    /**
     * Static form of the constructor; nothing is resolved here.
     */
    public static ChildrenRepositoryFactory create(InstanceProvider<Context> contextProvider, InstanceProvider<MainApiService> mainApiServiceProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider, InstanceProvider<AnalyticsTracker> analyticsTrackerProvider, InstanceProvider<ApiErrorMapper> apiErrorMapperProvider) {
        return new ChildrenRepositoryFactory(contextProvider, mainApiServiceProvider, schedulersProviderProvider, analyticsTrackerProvider, apiErrorMapperProvider);
    }
}
