package activities;

import app.avatar2.AvatarReset;
import child.ChildController;
import org.obbenia.kidappolis.ui.activity.LauncherActivity;

/**
 * Sets the injected members of {@link LauncherActivity}, each under the name the target declares.
 */
public final class LauncherActivityInjector {

    private LauncherActivityInjector() {
    }

    public static void injectChildActionDispatcher(LauncherActivity instance, ChildController childActionDispatcher) {
        instance.setChildActionDispatcher(childActionDispatcher);
    }

    public static void injectAvatarActionDispatcher(LauncherActivity instance, AvatarReset avatarActionDispatcher) {
        instance.setAvatarActionDispatcher(avatarActionDispatcher);
    }
}
