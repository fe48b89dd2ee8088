package phonescreens;

import auth.PasscodePresenter;
import org.obbenia.kidappolis.feature.phonelogin.ui.FinishLoginWithPhoneActivity;

/**
 * Sets the injected members of {@link FinishLoginWithPhoneActivity}, each under the name the target declares.
 */
public final class FinishLoginInjector {

    private FinishLoginInjector() {
    }

    public static void injectPresenter(FinishLoginWithPhoneActivity instance, PasscodePresenter presenter) {
        instance.setPresenter(presenter);
    }
}
