package sync;

import app.error2.ApiErrorMapper;
import app.error2.ErrorMessageMapper;
import inject.InstanceProvider;

/**
 * Builds a new ApiErrorMapper on every get().
 */
public final class SyncSchedulerFactory implements InstanceProvider<ApiErrorMapper> {
    private final InstanceProvider<ErrorMessageMapper> errorMessageMapperProvider;

    public SyncSchedulerFactory(InstanceProvider<ErrorMessageMapper> errorMessageMapperProvider) {
        this.errorMessageMapperProvider = errorMessageMapperProvider;
    }

    @Override
    public ApiErrorMapper get() {
        return new ApiErrorMapper(errorMessageMapperProvider.get());
    }

    public static SyncSchedulerFactory create(InstanceProvider<ErrorMessageMapper> errorMessageMapperProvider) {
        return new SyncSchedulerFactory(errorMessageMapperProvider);
    }
}
