/*
 * Declares the graph's 23 members-injection entry points, one inject overload per target class:
 * the application, the screen classes, the device-token registrar, the FCM service, two list
 * adapters and two view classes. Each call receives an instance that already exists and fills its
 * injected members. Java binds the overload at compile time, so an instance held in a variable of
 * a supertype reaches that supertype's overload, not the one for its own class.
 */
package app.di;

import app.devicetoken.DeviceTokenRegistrar;
import app.tasklist.ChildrenAdapter;
import app.tasklist.TasksAdapter;
import org.obbenia.kidappolis.KidappolisApplication;
import org.obbenia.kidappolis.fcm.FCMService;
import org.obbenia.kidappolis.feature.account.ui.MyAccountActivity;
import org.obbenia.kidappolis.feature.auth.ui.WelcomeActivity;
import org.obbenia.kidappolis.feature.childlist.ui.AddChildActivity;
import org.obbenia.kidappolis.feature.childlist.ui.AddChildSummaryActivity;
import org.obbenia.kidappolis.feature.childlist.ui.ChildFormViewLayout;
import org.obbenia.kidappolis.feature.childlist.ui.ChildListActivity;
import org.obbenia.kidappolis.feature.completeprofile.ui.CompleteProfileActivity;
import org.obbenia.kidappolis.feature.developmentplan.ui.ActivityTaskDetailsActivity;
import org.obbenia.kidappolis.feature.developmentplan.ui.DevelopmentPlanActivity;
import org.obbenia.kidappolis.feature.learnigexercises.ui.LearningExercisesActivity;
import org.obbenia.kidappolis.feature.learnigexercises.ui.QuestionView;
import org.obbenia.kidappolis.feature.payments.ui.EnterSchoolCodeActivity;
import org.obbenia.kidappolis.feature.phonelogin.ui.FinishLoginWithPhoneActivity;
import org.obbenia.kidappolis.feature.phonelogin.ui.LoginWithPhoneActivity;
import org.obbenia.kidappolis.feature.settings.ui.SettingsActivity;
import org.obbenia.kidappolis.ui.activity.BaseActivity;
import org.obbenia.kidappolis.ui.activity.LauncherActivity;
import org.obbenia.kidappolis.ui.activity.WebViewActivity;

/**
 * The application's object graph. Each overload fills the members of one kind of target; the
 * overload is chosen from the argument's static type.
 */
public interface ApplicationComponent {
    void inject(KidappolisApplication application);

    /**
     * Non-screen targets, this registrar and the FCM service below, are filled through the same
     * kind of entry point as the screens.
     */
    void inject(DeviceTokenRegistrar registrar);

    void inject(AddChildActivity activity);

    void inject(AddChildSummaryActivity activity);

    void inject(LearningExercisesActivity activity);

    /**
     * The view instance is built by whoever creates it and is passed in here afterwards to get its
     * members.
     */
    void inject(QuestionView view);

    void inject(CompleteProfileActivity activity);

    void inject(LauncherActivity activity);

    /**
     * A caller that holds an instance typed as BaseActivity lands on this overload, whatever the
     * instance's runtime class is.
     */
    void inject(BaseActivity activity);

    void inject(ChildListActivity activity);

    /**
     * The graph does not create adapters; the caller constructs the adapter first and then passes
     * it in.
     */
    void inject(ChildrenAdapter adapter);

    void inject(ActivityTaskDetailsActivity activity);

    void inject(DevelopmentPlanActivity activity);

    void inject(WebViewActivity activity);

    void inject(FCMService service);

    void inject(MyAccountActivity activity);

    void inject(LoginWithPhoneActivity activity);

    void inject(FinishLoginWithPhoneActivity activity);

    void inject(SettingsActivity activity);

    void inject(TasksAdapter adapter);

    void inject(WelcomeActivity activity);

    void inject(EnterSchoolCodeActivity activity);

    void inject(ChildFormViewLayout layout);
}
