/*
 * Assembles a LoginPresenter from the login service, profile interactor, session manager, profile
 * manager and the Play services SmsRetrieverClient, each fetched through an InstanceProvider. The
 * constructor only stores the providers, and create forwards to it. All five are resolved inside
 * get(), once per call and in constructor order, so a new presenter gets fresh or shared
 * dependencies exactly as each provider decides.
 */
package data;

import app.profile2.ProfileManager;
import auth.login.LoginService;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import inject.InstanceProvider;
import login.LoginPresenter;
import profile.ProfileInteractor;
import session.SessionManager;

/**
 * Builds a new LoginPresenter on every get().
 */
public final class LoginPresenterFactory implements InstanceProvider<LoginPresenter> {
    /**
     * Providers rather than instances, so none of these services are built when the factory is
     * created.
     */
    private final InstanceProvider<LoginService> loginServiceProvider;
    private final InstanceProvider<ProfileInteractor> profileInteractorProvider;
    private final InstanceProvider<SessionManager> sessionManagerProvider;
    private final InstanceProvider<ProfileManager> profileManagerProvider;
    private final InstanceProvider<SmsRetrieverClient> smsRetrieverClientProvider;

    public LoginPresenterFactory(InstanceProvider<LoginService> loginServiceProvider, InstanceProvider<ProfileInteractor> profileInteractorProvider, InstanceProvider<SessionManager> sessionManagerProvider, InstanceProvider<ProfileManager> profileManagerProvider, InstanceProvider<SmsRetrieverClient> smsRetrieverClientProvider) {
        this.loginServiceProvider = loginServiceProvider;
        this.profileInteractorProvider = profileInteractorProvider;
        this.sessionManagerProvider = sessionManagerProvider;
        this.profileManagerProvider = profileManagerProvider;
        this.smsRetrieverClientProvider = smsRetrieverClientProvider;
    }

    @Override
    public LoginPresenter get() {
        // Evaluated left to right. An exception from an earlier provider stops the later ones from
        // being asked and leaves no presenter.
        return new LoginPresenter(loginServiceProvider.get(), profileInteractorProvider.get(), sessionManagerProvider.get(), profileManagerProvider.get(), smsRetrieverClientProvider.get());
    }

    /**
     * Same result as the constructor; there is no caching between calls.
     */
    public static LoginPresenterFactory create(InstanceProvider<LoginService> loginServiceProvider, InstanceProvider<ProfileInteractor> profileInteractorProvider, InstanceProvider<SessionManager> sessionManagerProvider, InstanceProvider<ProfileManager> profileManagerProvider, InstanceProvider<SmsRetrieverClient> smsRetrieverClientProvider) {
        return new LoginPresenterFactory(loginServiceProvider, profileInteractorProvider, sessionManagerProvider, profileManagerProvider, smsRetrieverClientProvider);
    }
}
