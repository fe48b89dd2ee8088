package completeprofile;

import app.profile.setup.ProfileSetupPresenter;
import org.obbenia.kidappolis.feature.completeprofile.ui.CompleteProfileActivity;

/**
 * Sets the injected members of {@link CompleteProfileActivity}, each under the name the target declares.
 */
public final class CompleteProfileInjector {

    private CompleteProfileInjector() {
    }

    public static void injectPresenter(CompleteProfileActivity instance, ProfileSetupPresenter presenter) {
        instance.setPresenter(presenter);
    }
}
