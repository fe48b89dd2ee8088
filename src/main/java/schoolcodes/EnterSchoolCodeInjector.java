/*
 * Static setters that the injection code calls on an already created EnterSchoolCodeActivity, one
 * dependency per call.
 */
package schoolcodes;

import app.school2.SchoolCodeValidator;
import login.LoginPresenter;
import org.obbenia.kidappolis.feature.payments.ui.EnterSchoolCodeActivity;

/**
 * Sets the injected members of {@link EnterSchoolCodeActivity}, each under the name the target declares.
 */
public final class EnterSchoolCodeInjector {

    private EnterSchoolCodeInjector() {
    }

    /**
     * The validator is stored through the access verification dispatcher setter.
     */
    public static void injectSchoolCodeValidator(EnterSchoolCodeActivity instance, SchoolCodeValidator accessVerificationDispatcher) {
        instance.setAccessVerificationDispatcher(accessVerificationDispatcher);
    }

    /**
     * Hands the LoginPresenter to the activity's auth actions dispatcher setter.
     */
    public static void injectDataManager(EnterSchoolCodeActivity instance, LoginPresenter authActionsDispatcher) {
        instance.setAuthActionsDispatcher(authActionsDispatcher);
    }
}
