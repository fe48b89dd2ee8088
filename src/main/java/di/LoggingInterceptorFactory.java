/*
 * Supplies the HttpLoggingInterceptor that InterceptorModule.provideLoggingInterceptor creates.
 * That method takes no inputs, so the factory only holds the module and forwards each get() to it.
 */
package di;

import inject.InstanceProvider;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Provides HttpLoggingInterceptor from {@link InterceptorModule}; get() calls the module on every call.
 */
public final class LoggingInterceptorFactory implements InstanceProvider<HttpLoggingInterceptor> {
    private final InterceptorModule module;

    public LoggingInterceptorFactory(InterceptorModule module) {
        this.module = module;
    }

    @Override
    public HttpLoggingInterceptor get() {
        // Nothing is cached here, so repeated calls return whatever the module returns each time.
        return module.provideLoggingInterceptor();
    }

    public static LoggingInterceptorFactory create(InterceptorModule module) {
        return new LoggingInterceptorFactory(module);
    }
}
