package network;

import inject.InstanceProvider;
import session.SessionManager;

/**
 * Builds a new UnauthorizedInterceptor on every get().
 */
public final class AuthInterceptorFactory implements InstanceProvider<UnauthorizedInterceptor> {
    private final InstanceProvider<SessionManager> sessionManagerProvider;

    public AuthInterceptorFactory(InstanceProvider<SessionManager> sessionManagerProvider) {
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public UnauthorizedInterceptor get() {
        return new UnauthorizedInterceptor(sessionManagerProvider.get());
    }

    public static AuthInterceptorFactory create(InstanceProvider<SessionManager> sessionManagerProvider) {
        return new AuthInterceptorFactory(sessionManagerProvider);
    }
}
