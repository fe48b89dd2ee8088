/*
 * Supplies the Play services SmsRetrieverClient that AppModule.provideClient makes for a Context.
 * Each get() resolves the Context again and delegates. The factory keeps no client, so any sharing
 * across callers has to come from the module or from a provider that wraps this one.
 */
package di;

import android.content.Context;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import inject.InstanceProvider;

/**
 * Provides SmsRetrieverClient from {@link AppModule}; get() calls the module on every call.
 */
public final class SmsRetrieverClientFactory implements InstanceProvider<SmsRetrieverClient> {
    private final AppModule module;
    private final InstanceProvider<Context> contextProvider;

    public SmsRetrieverClientFactory(AppModule module, InstanceProvider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SmsRetrieverClient get() {
        return module.provideClient(contextProvider.get());
    }

    public static SmsRetrieverClientFactory create(AppModule module, InstanceProvider<Context> contextProvider) {
        return new SmsRetrieverClientFactory(module, contextProvider);
    }
}
