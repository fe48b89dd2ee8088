/*
 * Supplies ApiErrorMapper instances, each built around an ErrorMessageMapper taken from its
 * provider when get() runs. The message mapper therefore need not exist when this factory is
 * built.
 */
package sync;

import app.error2.ApiErrorMapper;
import app.error2.ErrorMessageMapper;
import inject.InstanceProvider;

/**
 * Builds a new ApiErrorMapper on every get().
 */
public final class ApiErrorMapperFactory implements InstanceProvider<ApiErrorMapper> {
    private final InstanceProvider<ErrorMessageMapper> errorMessageMapperProvider;

    public ApiErrorMapperFactory(InstanceProvider<ErrorMessageMapper> errorMessageMapperProvider) {
        this.errorMessageMapperProvider = errorMessageMapperProvider;
    }

    @Override
    public ApiErrorMapper get() {
        return new ApiErrorMapper(errorMessageMapperProvider.get());
    }

    /**
     * Static form of the constructor; the provider is stored, not called.
     */
    public static ApiErrorMapperFactory create(InstanceProvider<ErrorMessageMapper> errorMessageMapperProvider) {
        return new ApiErrorMapperFactory(errorMessageMapperProvider);
    }
}
