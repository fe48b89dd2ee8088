package welcome;

import login.LoginPresenter;
import org.obbenia.kidappolis.feature.auth.ui.WelcomeActivity;

/**
 * Sets the injected members of {@link WelcomeActivity}, each under the name the target declares.
 */
public final class WelcomeInjector {

    private WelcomeInjector() {
    }

    public static void injectAuthActionsDispatcher(WelcomeActivity instance, LoginPresenter authActionsDispatcher) {
        instance.setAuthActionsDispatcher(authActionsDispatcher);
    }
}
