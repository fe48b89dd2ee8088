package account;

import app.profile2.ProfileManager;
import app.profile3.ProfilePresenter;

/**
 * Sets the injected members of {@link ProfilePresenter}, each under the name the target declares.
 */
public final class ProfilePresenterInjector {

    private ProfilePresenterInjector() {
    }

    public static void injectProfileActionDispatcher(ProfilePresenter instance, ProfileManager profileActionDispatcher) {
        instance.setProfileActionDispatcher(profileActionDispatcher);
    }
}
