/*
 * Static setters that the injection code calls on a ProfileSetupPresenter created elsewhere. Each
 * hands over one dispatcher through the matching setter, so the presenter's dispatchers are unset
 * until these calls have run.
 */
package profilesetup;

import app.avatar2.AvatarReset;
import app.profile.setup.ProfileSetupPresenter;
import child.ChildController;
import login.LoginPresenter;

/**
 * Sets the injected members of {@link ProfileSetupPresenter}, each under the name the target declares.
 */
public final class ProfileSetupPresenterInjector {

    private ProfileSetupPresenterInjector() {
    }

    public static void injectAuthActionsDispatcher(ProfileSetupPresenter instance, LoginPresenter authActionsDispatcher) {
        instance.setAuthActionsDispatcher(authActionsDispatcher);
    }

    public static void injectChildActionDispatcher(ProfileSetupPresenter instance, ChildController childActionDispatcher) {
        instance.setChildActionDispatcher(childActionDispatcher);
    }

    /**
     * An AvatarReset is stored as the avatar action dispatcher.
     */
    public static void injectAvatarActionDispatcher(ProfileSetupPresenter instance, AvatarReset avatarActionDispatcher) {
        instance.setAvatarActionDispatcher(avatarActionDispatcher);
    }
}
