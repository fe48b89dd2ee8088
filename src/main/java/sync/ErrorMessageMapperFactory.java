/*
 * Supplies ErrorMessageMapper instances built around an Android Context that the provider returns
 * at each get(). The provider alone decides which Context is used.
 */
package sync;

import android.content.Context;
import app.error2.ErrorMessageMapper;
import inject.InstanceProvider;

/**
 * Builds a new ErrorMessageMapper on every get().
 */
public final class ErrorMessageMapperFactory implements InstanceProvider<ErrorMessageMapper> {
    private final InstanceProvider<Context> contextProvider;

    public ErrorMessageMapperFactory(InstanceProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ErrorMessageMapper get() {
        // One Context lookup per call, with no caching.
        return new ErrorMessageMapper(contextProvider.get());
    }

    public static ErrorMessageMapperFactory create(InstanceProvider<Context> contextProvider) {
        return new ErrorMessageMapperFactory(contextProvider);
    }
}
