/*
 * Assembles an AvatarRepository from the API service, the avatar preferences, the schedulers and
 * the error mapper. Each dependency comes from its own provider, and none is asked for an instance
 * until get() runs. Every get() calls all four providers again and passes their results to the
 * constructor in that fixed order.
 */
package app.avatar;

import api.MainApiService;
import app.error2.ApiErrorMapper;
import inject.InstanceProvider;
import scheduling.SchedulersProvider;

/**
 * Builds a new AvatarRepository on every get().
 */
public final class AvatarRepositoryFactory implements InstanceProvider<AvatarRepository> {
    /**
     * The providers are held unresolved, so building this factory never builds the API service or
     * any of the other three dependencies.
     */
    private final InstanceProvider<MainApiService> mainApiServiceProvider;
    private final InstanceProvider<AvatarPrefs> avatarPrefsProvider;
    private final InstanceProvider<SchedulersProvider> schedulersProviderProvider;
    private final InstanceProvider<ApiErrorMapper> apiErrorMapperProvider;

    public AvatarRepositoryFactory(InstanceProvider<MainApiService> mainApiServiceProvider, InstanceProvider<AvatarPrefs> avatarPrefsProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider, InstanceProvider<ApiErrorMapper> apiErrorMapperProvider) {
        this.mainApiServiceProvider = mainApiServiceProvider;
        this.avatarPrefsProvider = avatarPrefsProvider;
        this.schedulersProviderProvider = schedulersProviderProvider;
        this.apiErrorMapperProvider = apiErrorMapperProvider;
    }

    @Override
    public AvatarRepository get() {
        return new AvatarRepository(mainApiServiceProvider.get(), avatarPrefsProvider.get(), schedulersProviderProvider.get(), apiErrorMapperProvider.get());
    }

    /**
     * Static creation path, the same as the constructor, taking the providers in the same order.
     */
    public static AvatarRepositoryFactory create(InstanceProvider<MainApiService> mainApiServiceProvider, InstanceProvider<AvatarPrefs> avatarPrefsProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider, InstanceProvider<ApiErrorMapper> apiErrorMapperProvider) {
        return new AvatarRepositoryFactory(mainApiServiceProvider, avatarPrefsProvider, schedulersProviderProvider, apiErrorMapperProvider);
    }
}
