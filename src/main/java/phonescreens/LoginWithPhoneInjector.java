package phonescreens;

import auth.PhoneNumberPresenter;
import login.LoginPresenter;
import org.obbenia.kidappolis.feature.phonelogin.ui.LoginWithPhoneActivity;

/**
 * Sets the injected members of {@link LoginWithPhoneActivity}, each under the name the target declares.
 */
public final class LoginWithPhoneInjector {

    private LoginWithPhoneInjector() {
    }

    public static void injectPresenter(LoginWithPhoneActivity instance, PhoneNumberPresenter presenter) {
        instance.setPresenter(presenter);
    }

    public static void injectAuthActionsDispatcher(LoginWithPhoneActivity instance, LoginPresenter authActionsDispatcher) {
        instance.setAuthActionsDispatcher(authActionsDispatcher);
    }
}
