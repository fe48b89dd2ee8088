package profilesetup;

import app.profile.setup.ProfileSetupPresenter;

/**
 * Creates ProfileSetupPresenter instances; their members are set afterwards by ProfileSetupPresenterInjector.
 */
public final class ProfileSetupPresenterFactory {

    private ProfileSetupPresenterFactory() {
    }

    public static ProfileSetupPresenter newInstance() {
        return new ProfileSetupPresenter();
    }
}
