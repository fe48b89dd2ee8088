package account;

import app.profile3.ProfilePresenter;

/**
 * Creates ProfilePresenter instances; their members are set afterwards by ProfilePresenterInjector.
 */
public final class ProfilePresenterFactory {

    private ProfilePresenterFactory() {
    }

    public static ProfilePresenter newInstance() {
        return new ProfilePresenter();
    }
}
