package accountscreen;

import app.profile3.ProfilePresenter;
import org.obbenia.kidappolis.feature.account.ui.MyAccountActivity;

/**
 * Sets the injected members of {@link MyAccountActivity}, each under the name the target declares.
 */
public final class MyAccountInjector {

    private MyAccountInjector() {
    }

    public static void injectPresenter(MyAccountActivity instance, ProfilePresenter presenter) {
        instance.setPresenter(presenter);
    }
}
