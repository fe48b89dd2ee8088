/*
 * Supplies EvaluationController instances built from the main API service, a schedulers provider
 * and an API error mapper. All three come from providers that are stored at construction and
 * queried only inside get(), once each per call. A factory can therefore be created before any of
 * those dependencies exists.
 */
package progress;

import api.MainApiService;
import app.error2.ApiErrorMapper;
import evaluation.EvaluationController;
import inject.InstanceProvider;
import scheduling.SchedulersProvider;

/**
 * Builds a new EvaluationController on every get().
 */
public final class EvaluationControllerFactory implements InstanceProvider<EvaluationController> {
    private final InstanceProvider<MainApiService> mainApiServiceProvider;
    private final InstanceProvider<SchedulersProvider> schedulersProviderProvider;
    private final InstanceProvider<ApiErrorMapper> apiErrorMapperProvider;

    public EvaluationControllerFactory(InstanceProvider<MainApiService> mainApiServiceProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider, InstanceProvider<ApiErrorMapper> apiErrorMapperProvider) {
        this.mainApiServiceProvider = mainApiServiceProvider;
        this.schedulersProviderProvider = schedulersProviderProvider;
        this.apiErrorMapperProvider = apiErrorMapperProvider;
    }

    @Override
    public EvaluationController get() {
        // Arguments go to the constructor in the order service, schedulers, error mapper, and the
        // providers are asked in that same order.
        return new EvaluationController(mainApiServiceProvider.get(), schedulersProviderProvider.get(), apiErrorMapperProvider.get());
    }

    /**
     * Static form of the constructor; nothing is resolved here.
     */
    public static EvaluationControllerFactory create(InstanceProvider<MainApiService> mainApiServiceProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider, InstanceProvider<ApiErrorMapper> apiErrorMapperProvider) {
        return new EvaluationControllerFactory(mainApiServiceProvider, schedulersProviderProvider, apiErrorMapperProvider);
    }
}
