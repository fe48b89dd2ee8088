/*
 * Supplies UnauthorizedInterceptor instances whose only dependency, the session manager, is taken
 * from its provider at each get() rather than when the factory is built.
 */
package network;

import inject.InstanceProvider;
import session.SessionManager;

/**
 * Builds a new UnauthorizedInterceptor on every get().
 */
public final class UnauthorizedInterceptorFactory implements InstanceProvider<UnauthorizedInterceptor> {
    private final InstanceProvider<SessionManager> sessionManagerProvider;

    public UnauthorizedInterceptorFactory(InstanceProvider<SessionManager> sessionManagerProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public UnauthorizedInterceptor get() {
        return new UnauthorizedInterceptor(sessionManagerProvider.get());
    }

    /**
     * Same result as the constructor; the provider is passed through unchanged.
     */
    public static UnauthorizedInterceptorFactory create(InstanceProvider<SessionManager> sessionManagerProvider) {
        return new UnauthorizedInterceptorFactory(sessionManagerProvider);
    }
}
