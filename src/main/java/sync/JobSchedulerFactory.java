package sync;

import android.content.Context;
import app.error2.ErrorMessageMapper;
import inject.InstanceProvider;

/**
 * Builds a new ErrorMessageMapper on every get().
 */
public final class JobSchedulerFactory implements InstanceProvider<ErrorMessageMapper> {
    private final InstanceProvider<Context> contextProvider;

    public JobSchedulerFactory(InstanceProvider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ErrorMessageMapper get() {
        return new ErrorMessageMapper(contextProvider.get());
    }

    public static JobSchedulerFactory create(InstanceProvider<Context> contextProvider) {
        return new JobSchedulerFactory(contextProvider);
    }
}
