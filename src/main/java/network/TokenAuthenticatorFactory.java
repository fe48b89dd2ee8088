/*
 * Supplies TokenAuthenticator instances by resolving their three dependencies lazily. The
 * providers are stored at construction and asked for their instances only inside get(). Each get()
 * calls all three providers once, in the order session manager, token service, schedulers, and
 * passes the results to the constructor in that same order.
 */
package network;

import api.TokenManagerService;
import inject.InstanceProvider;
import scheduling.SchedulersProvider;
import session.SessionManager;

/**
 * Builds a new TokenAuthenticator on every get().
 */
public final class TokenAuthenticatorFactory implements InstanceProvider<TokenAuthenticator> {
    private final InstanceProvider<SessionManager> sessionManagerProvider;
    private final InstanceProvider<TokenManagerService> tokenManagerServiceProvider;
    private final InstanceProvider<SchedulersProvider> schedulersProviderProvider;

    /**
     * Stores the providers without calling them, so none of the three dependencies has to exist
     * yet when the factory is built.
     */
    public TokenAuthenticatorFactory(InstanceProvider<SessionManager> sessionManagerProvider, InstanceProvider<TokenManagerService> tokenManagerServiceProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
        this.tokenManagerServiceProvider = tokenManagerServiceProvider;
        this.schedulersProviderProvider = schedulersProviderProvider;
    }

    @Override
    public TokenAuthenticator get() {
        return new TokenAuthenticator(sessionManagerProvider.get(), tokenManagerServiceProvider.get(), schedulersProviderProvider.get());
    }

    /**
     * Static form of the constructor; nothing is resolved here.
     */
    public static TokenAuthenticatorFactory create(InstanceProvider<SessionManager> sessionManagerProvider, InstanceProvider<TokenManagerService> tokenManagerServiceProvider, InstanceProvider<SchedulersProvider> schedulersProviderProvider) {
        return new TokenAuthenticatorFactory(sessionManagerProvider, tokenManagerServiceProvider, schedulersProviderProvider);
    }
}
