/*
 * Supplies ProfileManager instances built from a ProfileInteractor and a SessionManager. Both are
 * taken from their providers at each get() rather than when the factory is built.
 */
package profile;

import app.profile2.ProfileManager;
import inject.InstanceProvider;
import session.SessionManager;

/**
 * Builds a new ProfileManager on every get().
 */
public final class ProfileManagerFactory implements InstanceProvider<ProfileManager> {
    private final InstanceProvider<ProfileInteractor> profileInteractorProvider;
    private final InstanceProvider<SessionManager> sessionManagerProvider;

    public ProfileManagerFactory(InstanceProvider<ProfileInteractor> profileInteractorProvider, InstanceProvider<SessionManager> sessionManagerProvider) {
        this.profileInteractorProvider = profileInteractorProvider;
        this.sessionManagerProvider = sessionManagerProvider;
    }

    @Override
    public ProfileManager get() {
        // The interactor is passed before the session manager, and the providers are asked in that
        // same order, once each per call.
        return new ProfileManager(profileInteractorProvider.get(), sessionManagerProvider.get());
    }

    public static ProfileManagerFactory create(InstanceProvider<ProfileInteractor> profileInteractorProvider, InstanceProvider<SessionManager> sessionManagerProvider) {
        return new ProfileManagerFactory(profileInteractorProvider, sessionManagerProvider);
    }
}
