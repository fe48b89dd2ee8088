/*
 * Static setters that the injection code calls on an already created DevelopmentPlanActivity. Each
 * method hands one dependency to the matching setter and does nothing else, so the activity's
 * members stay unset until these calls have run.
 */
package planscreens;

import app.analytics2.AnalyticsTracker;
import app.task.presenter.ChildPlanPresenter;
import login.LoginPresenter;
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity;

/**
 * Sets the injected members of {@link DevelopmentPlanActivity}, each under the name the target declares.
 */
public final class DevelopmentPlanInjector {

    private DevelopmentPlanInjector() {
    }

    /**
     * The LoginPresenter is stored through the activity's navigator setter.
     */
    public static void injectNavigator(DevelopmentPlanActivity instance, LoginPresenter navigator) {
        instance.setNavigator(navigator);
    }

    public static void injectMarketingActionsDispatcher(DevelopmentPlanActivity instance, AnalyticsTracker marketingActionsDispatcher) {
        instance.setMarketingActionsDispatcher(marketingActionsDispatcher);
    }

    public static void injectPresenter(DevelopmentPlanActivity instance, ChildPlanPresenter presenter) {
        instance.setPresenter(presenter);
    }
}
