/*
 * Wires the app's object graph by hand. The private constructor calls initialize(), which assigns
 * a provider to every field in dependency order. Most providers are wrapped in DoubleCheck, so the
 * first get() builds one instance and later calls reuse it. Nothing is built during initialize;
 * objects come into being when an inject method first calls get(). Each public inject overload,
 * apart from the empty one for DeviceTokenRegistrar, hands off to a private helper, which passes
 * shared instances and new presenters from the create methods to static injector methods on the
 * target.
 */
package app.di;

import app.profile3.ProfilePresenter;
import account.ProfilePresenterFactory;
import account.ProfilePresenterInjector;

import accountscreen.MyAccountInjector;

import activities.BaseActivityInjector;
import activities.LauncherActivityInjector;
import activities.WebViewActivityInjector;

import android.content.Context;

import api.MainApiService;
import api.TokenManagerService;

import app.avatar.AvatarPrefs;
import app.avatar.AvatarPrefsFactory;
import app.avatar.AvatarRepository;
import app.avatar.AvatarRepositoryFactory;

import application.ApplicationInjector;

import tw.geothings.rekotlin.Store;

import profile.ProfileInteractor;
import childlist.ProfileInteractorFactory;

import auth.login.LoginService;
import children.LoginServiceFactory;

import childscreens.AddChildInjector;
import childscreens.AddChildSummaryInjector;
import childscreens.ChildFormInjector;
import childscreens.ChildListInjector;

import childpresenters.AvatarPresenter;
import childpresenters.ChildFormPresenter;
import childpresenters.AddChildSummaryPresenter;
import childpresenters.ChildListPresenter;

import completeprofile.CompleteProfileInjector;

import avatar2.AvatarPicker;
import connectivity.AvatarPickerFactory;

import core.MixpanelTrackerFactory;
import app.analytics.OneSignalManager;
import core.OneSignalManagerFactory;

import app.analytics.middleware.AnalyticsMiddleware;
import crash.AnalyticsMiddlewareFactory;

import login.LoginPresenter;
import data.LoginPresenterFactory;

import session.prefs.SessionPreferences;

import di.ApiClientFactory;
import di.ApiServiceFactory;
import di.AppModule;
import di.BaseClientFactory;
import di.ContextFactory;
import di.SchedulersProviderFactory;
import di.SessionPreferencesFactory;
import di.AppStoreFactory;
import di.AppStateInitializerFactory;
import di.HeaderInterceptorFactory;
import di.HttpClientFactory;
import di.ImageLoaderFactory;
import di.InterceptorModule;
import di.InterceptorsFactory;
import di.GsonFactory;
import di.LoggingInterceptorFactory;
import di.MainApiServiceFactory;
import di.NetworkInterceptorsFactory;
import di.RetrofitFactory;
import di.SmsRetrieverClientFactory;
import di.TokenManagerServiceFactory;
import di.AuthenticatedClientFactory;

import di.internal.DoubleCheck;
import di.internal.NullChecks;

import app.avatar2.AvatarReset;
import errors.AvatarResetFactory;

import app.state.AppState;
import app.state.InitialStateFactory;

import app.exercises.LearningExercisesDispatcher;
import exercises.LearningExercisesDispatcherFactory;

import app.util.ImageLoader;

import inject.InstanceProvider;

import com.google.gson.Gson;

import java.util.List;

import exercises.LearningExercisesPresenter;

import app.childlist.ChildListMapper;
import mapping.ChildListMapperFactory;

import velsalia.WebPageLoadTracker;
import marketing.WebPageLoadTrackerFactory;

import network.UnauthorizedInterceptor;
import network.UnauthorizedInterceptorFactory;
import network.HeaderInterceptor;
import network.TokenAuthenticator;
import network.TokenAuthenticatorFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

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
import org.obbenia.kidappolis.feature.learnigexercises.ui.LearningExercisesInjector;
import org.obbenia.kidappolis.feature.learnigexercises.ui.QuestionView;
import org.obbenia.kidappolis.feature.learnigexercises.ui.QuestionViewInjector;
import org.obbenia.kidappolis.feature.payments.ui.EnterSchoolCodeActivity;
import org.obbenia.kidappolis.feature.phonelogin.ui.FinishLoginWithPhoneActivity;
import org.obbenia.kidappolis.feature.phonelogin.ui.LoginWithPhoneActivity;
import org.obbenia.kidappolis.feature.settings.ui.SettingsActivity;
import org.obbenia.kidappolis.ui.activity.BaseActivity;
import org.obbenia.kidappolis.ui.activity.LauncherActivity;
import org.obbenia.kidappolis.ui.activity.WebViewActivity;

import auth.PasscodePresenter;
import auth.PhoneNumberPresenter;

import phonescreens.FinishLoginInjector;
import phonescreens.LoginWithPhoneInjector;

import app.task.presenter.ChildPlanPresenter;
import app.task.presenter.TaskPresenter;

import planscreens.ActivityTaskDetailsInjector;
import planscreens.DevelopmentPlanInjector;

import app.analytics2.AnalyticsTracker;
import preferences.AnalyticsTrackerFactory;

import app.profile2.ProfileManager;
import profile.ProfileManagerFactory;

import app.profile.ProfileSettingsPresenter;

import app.profile.setup.ProfileSetupPresenter;
import profilesetup.ProfileSetupPresenterFactory;
import profilesetup.ProfileSetupPresenterInjector;

import evaluation.EvaluationController;
import progress.EvaluationControllerFactory;

import app.devicetoken.DeviceTokenRegistrar;
import push.FcmServiceInjector;

import retrofit2.Retrofit;

import schoolcode.ValidateSchoolCodeHelperFactory;

import schoolcodes.EnterSchoolCodeInjector;

import session.SessionManager;
import session.SessionManagerFactory;

import settings.SettingsPresenter;

import settingsscreen.SettingsInjector;

import scheduling.SchedulersProvider;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;

import app.error2.ErrorMessageMapper;
import sync.ErrorMessageMapperFactory;
import app.error2.ApiErrorMapper;
import sync.ApiErrorMapperFactory;

import app.tasklist.ChildrenAdapter;
import app.tasklist.TasksAdapter;
import tasks.TasksAdapterInjector;
import tasks.ChildrenAdapterInjector;

import children2.ChildrenRepository;
import userdata.ChildrenRepositoryFactory;

import child.ChildController;
import usersession.ChildControllerFactory;

import app.school2.SchoolCodeValidator;
import validation.SchoolCodeValidatorFactory;

import web.WebPageClient;
import web.WebPageClientFactory;

import welcome.WelcomeInjector;

/**
 * Builds the application's dependency graph and injects it into activities, views and services.
 */
public final class AppComponent implements ApplicationComponent {
    /**
     * Built once from errorMessageMapper. The profile, children, login, avatar and evaluation
     * services and ProfileSettingsPresenter all receive this same wrapped provider.
     */
    private InstanceProvider<ApiErrorMapper> apiErrorMapper;

    /**
     * Wrapped, so the session manager, token authenticator, services and presenters that take
     * schedulers all share one SchedulersProvider object.
     */
    private InstanceProvider<SchedulersProvider> schedulersProvider;

    /**
     * Built from sessionPreferences and schedulersProvider. The same instance reaches the
     * application, each injected activity, both the header and unauthorized interceptors, the
     * token authenticator and the login and profile services.
     */
    private InstanceProvider<SessionManager> sessionManager;

    private InstanceProvider<SessionPreferences> sessionPreferences;

    /**
     * Reads sessionPreferences, and only the store's factory consumes it.
     */
    private InstanceProvider<InitialStateFactory> initialStateFactory;

    /**
     * The one Context, taken from AppModule. Preferences, the base HTTP client, the header
     * interceptor, error messages, the children repository, image loading, avatar prefs and the
     * SMS retriever client are all built from it.
     */
    private InstanceProvider<Context> appContext;

    /**
     * The app.analytics2 tracker. It is injected into activities and TasksAdapter as the marketing
     * action dispatcher and passed to the login, profile and children services.
     */
    private InstanceProvider<AnalyticsTracker> analyticsTracker;

    private InstanceProvider<ErrorMessageMapper> errorMessageMapper;

    private InstanceProvider<ChildrenRepository> childrenRepository;

    private InstanceProvider<ChildController> childController;

    /**
     * Typed as app.analytics.AnalyticsTracker, a different class from the analyticsTracker field
     * despite the shared simple name. Its only reader is the analytics middleware factory.
     */
    private InstanceProvider<app.analytics.AnalyticsTracker> mixpanelTracker;

    private InstanceProvider<AnalyticsMiddleware> analyticsMiddleware;

    /**
     * Store of AppState built from initialStateFactory and analyticsMiddleware. Only the
     * application object receives it.
     */
    private InstanceProvider<Store<AppState>> store;

    /**
     * Created from retrofit, so its requests go through uploadClient.
     */
    private InstanceProvider<MainApiService> mainApiService;

    private InstanceProvider<Retrofit> retrofit;

    /**
     * The OkHttpClient that adds tokenAuthenticator on top of the base client and both interceptor
     * lists. Despite its name, it backs every Retrofit API call.
     */
    private InstanceProvider<OkHttpClient> uploadClient;

    private InstanceProvider<AvatarRepository> avatarRepository;

    private InstanceProvider<OkHttpClient> apiClient;

    private InstanceProvider<HeaderInterceptor> headerInterceptor;

    /**
     * List built from loggingInterceptor and authInterceptor. It is given to both apiClient and
     * uploadClient, together with networkInterceptors.
     */
    private InstanceProvider<List<Interceptor>> interceptors;

    /**
     * List built from headerInterceptor and authInterceptor, so the same authInterceptor object
     * feeds both lists.
     */
    private InstanceProvider<List<Interceptor>> networkInterceptors;

    /**
     * One Gson, shared by Retrofit and tokenManagerService.
     */
    private InstanceProvider<Gson> gson;

    /**
     * Needs imageLoader. Its readers are avatarRepository and childListMapper.
     */
    private InstanceProvider<AvatarPrefs> avatarPrefs;

    /**
     * Base client built from appContext. apiClient and uploadClient are both derived from it,
     * which gives three OkHttpClient providers that differ only by field name.
     */
    private InstanceProvider<OkHttpClient> httpClient;

    private InstanceProvider<HttpLoggingInterceptor> loggingInterceptor;

    /**
     * Wrapped around the unwrapped avatarRepository, so one AvatarReset serves the launcher, the
     * child list, profile setup and avatar presenters.
     */
    private InstanceProvider<AvatarReset> avatarReset;

    /**
     * UnauthorizedInterceptor built from sessionManager and placed in both interceptor lists.
     */
    private InstanceProvider<UnauthorizedInterceptor> authInterceptor;

    /**
     * Read only by loginPresenter's factory.
     */
    private InstanceProvider<LoginService> loginService;

    /**
     * Read by the profileManager and loginPresenter factories. createProfileInteractor() builds
     * separate interactors without going through this field.
     */
    private InstanceProvider<ProfileInteractor> profileInteractor;

    /**
     * Has no dependencies. Every ChildListPresenter gets this one shared picker.
     */
    private InstanceProvider<AvatarPicker> avatarPicker;

    /**
     * Feeds only loginPresenter. ProfilePresenter gets its own manager from createProfileManager()
     * instead.
     */
    private InstanceProvider<ProfileManager> profileManager;

    private InstanceProvider<SmsRetrieverClient> smsRetrieverClient;

    /**
     * One instance plays several roles: auth actions dispatcher, navigator on the development plan
     * screen, data manager on the school code screen, and the delegate wrapped by
     * PhoneNumberPresenter and PasscodePresenter.
     */
    private InstanceProvider<LoginPresenter> loginPresenter;

    /**
     * Holds app.school.SchoolCodeValidator, a different type from the SchoolCodeValidator in the
     * next field, which it feeds.
     */
    private InstanceProvider<app.school.SchoolCodeValidator> notificationRepository;

    /**
     * Wrapped, so every EnterSchoolCodeActivity receives the same validator.
     */
    private InstanceProvider<SchoolCodeValidator> schoolCodeViewModelFactory;

    private InstanceProvider<WebPageLoadTracker> webPageLoadTracker;

    /**
     * Wrapped over webPageLoadTracker, so all WebViewActivity instances share one client and one
     * tracker.
     */
    private InstanceProvider<WebPageClient> webPageClient;

    private InstanceProvider<TokenAuthenticator> tokenAuthenticator;

    /**
     * Built on apiClient, so its own requests skip tokenAuthenticator.
     */
    private InstanceProvider<TokenManagerService> tokenManagerService;

    private InstanceProvider<ChildListMapper> childListMapper;

    /**
     * Shared by the views, adapters and activities that load images, and by avatarPrefs.
     */
    private InstanceProvider<ImageLoader> imageLoader;

    private InstanceProvider<LearningExercisesDispatcher> learningExercisesDispatcher;

    private InstanceProvider<EvaluationController> evaluationController;

    /**
     * Private, so only Builder.build() creates components. Every provider field is assigned here
     * before any inject call can read one.
     */
    private AppComponent(AppModule appModule,
                 HttpClientFactory networkModule, ApiServiceFactory apiModule,
                 InterceptorModule interceptorModule) {
        initialize(appModule, networkModule, apiModule, interceptorModule);

    }

    /**
     * Each call yields a new presenter, while childController and childListMapper are the single
     * wrapped instances shared by every summary screen.
     */
    private AddChildSummaryPresenter createAddChildSummaryPresenter() {
        return new AddChildSummaryPresenter(childController.get(), childListMapper.get());
    }

    /**
     * Receives the same childController that injectChildFormView also injects directly.
     */
    private ChildFormPresenter createChildFormPresenter() {
        return new ChildFormPresenter(childController.get());
    }

    /**
     * Combines four wrapped collaborators. Only the presenter itself is new for each
     * ChildListActivity.
     */
    private ChildListPresenter createChildListPresenter() {
        return new ChildListPresenter(childController.get(), avatarPicker.get(), avatarReset.get(), childListMapper.get());
    }

    /**
     * The factory creates the presenter empty, and injectProfileSetupPresenter fills it by field
     * injection rather than through constructor arguments.
     */
    private ProfileSetupPresenter createProfileSetupPresenter() {
        return injectProfileSetupPresenter(ProfileSetupPresenterFactory.newInstance());
    }

    /**
     * A new presenter for each DevelopmentPlanActivity, over the shared childController.
     */
    private ChildPlanPresenter createChildPlanPresenter() {
        return new ChildPlanPresenter(childController.get());
    }

    /**
     * A new DeviceTokenRegistrar is built per call, so every injected activity and FCMService gets
     * its own. The wrapped session preferences, API and schedulers providers behind it are shared.
     */
    private DeviceTokenRegistrar createDeviceTokenRegistrar() {
        return new DeviceTokenRegistrar(sessionPreferences.get(), mainApiService.get(), schedulersProvider.get());
    }

    /**
     * Wraps the single loginPresenter, the same one PhoneNumberPresenter wraps, so both phone
     * login screens act on one object.
     */
    private PasscodePresenter createPasscodePresenter() {
        return new PasscodePresenter(loginPresenter.get());
    }

    /**
     * The dispatcher and controller are shared. Only the presenter is new for each
     * LearningExercisesActivity.
     */
    private LearningExercisesPresenter createLearningExercisesPresenter() {
        return new LearningExercisesPresenter(learningExercisesDispatcher.get(), childController.get());
    }

    private PhoneNumberPresenter createPhoneNumberPresenter() {
        return new PhoneNumberPresenter(loginPresenter.get());
    }

    /**
     * Same two-step build as createProfileSetupPresenter: the factory instance comes first, then
     * injectProfilePresenter sets its dispatcher.
     */
    private ProfilePresenter createProfilePresenter() {
        return injectProfilePresenter(ProfilePresenterFactory.newInstance());
    }

    /**
     * All three arguments are wrapped instances. A new presenter is made on each call.
     */
    private ProfileSettingsPresenter createProfileSettingsPresenter() {
        return new ProfileSettingsPresenter(schedulersProvider.get(), mainApiService.get(), apiErrorMapper.get());
    }

    /**
     * Builds its own ProfileInteractor through createProfileInteractor() instead of reading the
     * profileInteractor field, so each ProfileManager gets a separate one.
     */
    private ProfileManager createProfileManager() {
        return new ProfileManager(createProfileInteractor(), sessionManager.get());
    }

    /**
     * Takes the same arguments, in the same order, that ProfileInteractorFactory receives in
     * initialize().
     */
    private ProfileInteractor createProfileInteractor() {
        return new ProfileInteractor(mainApiService.get(), schedulersProvider.get(), apiErrorMapper.get(), sessionManager.get(), analyticsTracker.get());
    }

    /**
     * Each SettingsPresenter gets its own ProfileSettingsPresenter, never shared with another
     * SettingsActivity.
     */
    private SettingsPresenter createSettingsPresenter() {
        return new SettingsPresenter(createProfileSettingsPresenter());
    }

    /**
     * Only assigns providers and calls no get(), so nothing is constructed yet. Each factory
     * receives provider fields rather than values, so every field it names must already be
     * assigned; moving a line above one it reads would hand that factory null. Example:
     * authInterceptor reads sessionManager, which reads sessionPreferences and schedulersProvider,
     * so those three lines come first.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModule, final HttpClientFactory networkModule, final ApiServiceFactory apiModule, final InterceptorModule interceptorModule) {
        // Assigned first, because most later providers, starting with sessionPreferences, are
        // built from it.
        this.appContext = DoubleCheck.of(ContextFactory.create(appModule));
        this.sessionPreferences = DoubleCheck.of(SessionPreferencesFactory.create(appModule, this.appContext));
        // Reads sessionPreferences from the line above.
        this.initialStateFactory = DoubleCheck.of(AppStateInitializerFactory.create(appModule, sessionPreferences));
        // mixpanelTracker is not wrapped, so every get() on it reaches MixpanelTrackerFactory.
        // analyticsMiddleware is wrapped and built once.
        this.mixpanelTracker = MixpanelTrackerFactory.create(OneSignalManagerFactory.create());
        this.analyticsMiddleware = DoubleCheck.of(AnalyticsMiddlewareFactory.create(mixpanelTracker));
        // Needs initialStateFactory and analyticsMiddleware, both assigned above.
        this.store = DoubleCheck.of(AppStoreFactory.create(appModule, initialStateFactory, analyticsMiddleware));
        // Reads appContext and becomes the base for both apiClient and uploadClient.
        this.httpClient = DoubleCheck.of(BaseClientFactory.create(networkModule, appContext));
        this.loggingInterceptor = DoubleCheck.of(LoggingInterceptorFactory.create(interceptorModule));
        this.schedulersProvider = DoubleCheck.of(SchedulersProviderFactory.create(appModule));
        // Needs sessionPreferences and schedulersProvider, both assigned above.
        this.sessionManager = DoubleCheck.of(SessionManagerFactory.create(sessionPreferences, schedulersProvider));
        // Reads sessionManager and is then passed into both interceptor lists.
        this.authInterceptor = DoubleCheck.of(UnauthorizedInterceptorFactory.create(sessionManager));
        this.interceptors = DoubleCheck.of(InterceptorsFactory.create(interceptorModule, loggingInterceptor, authInterceptor));
        // Reads appContext and sessionManager.
        this.headerInterceptor = DoubleCheck.of(HeaderInterceptorFactory.create(interceptorModule, appContext, sessionManager));
        // Takes the same authInterceptor provider as the list above, so both lists hold that
        // interceptor.
        this.networkInterceptors = DoubleCheck.of(NetworkInterceptorsFactory.create(interceptorModule, headerInterceptor, authInterceptor));
        // apiClient is built without tokenAuthenticator and is not wrapped. It is read only by
        // tokenManagerService below.
        this.apiClient = ApiClientFactory.create(networkModule, httpClient, interceptors, networkInterceptors);
        // Assigned here because tokenManagerService, on the next line, needs it.
        this.gson = DoubleCheck.of(GsonFactory.create(appModule));
        this.tokenManagerService = DoubleCheck.of(TokenManagerServiceFactory.create(apiModule, apiClient, gson));
        // tokenAuthenticator depends on tokenManagerService, which in turn uses apiClient. It is
        // added only to uploadClient, so calls made through apiClient never pass through it.
        this.tokenAuthenticator = DoubleCheck.of(TokenAuthenticatorFactory.create(sessionManager, tokenManagerService, schedulersProvider));
        // Same base client and interceptor lists as apiClient, plus tokenAuthenticator. It is
        // assigned after tokenAuthenticator because it reads it.
        this.uploadClient = DoubleCheck.of(AuthenticatedClientFactory.create(networkModule, httpClient, interceptors, networkInterceptors, tokenAuthenticator));
        // Retrofit and every API service built from it go through uploadClient, the client that
        // carries tokenAuthenticator.
        this.retrofit = DoubleCheck.of(RetrofitFactory.create(apiModule, uploadClient, gson));
        // Most services below read mainApiService, so it must be assigned before any of them.
        this.mainApiService = DoubleCheck.of(MainApiServiceFactory.create(apiModule, retrofit));
        // Has no dependencies. It is shared by activities, adapters and several services.
        this.analyticsTracker = DoubleCheck.of(AnalyticsTrackerFactory.create());
        this.errorMessageMapper = DoubleCheck.of(ErrorMessageMapperFactory.create(appContext));
        // Must follow errorMessageMapper, which it reads.
        this.apiErrorMapper = DoubleCheck.of(ApiErrorMapperFactory.create(errorMessageMapper));
        // childrenRepository is not wrapped. Only childController reads it, and that is wrapped, so
        // it is built once.
        this.childrenRepository = ChildrenRepositoryFactory.create(appContext, mainApiService, schedulersProvider, analyticsTracker, apiErrorMapper);
        // Wrapped, so the application, the launcher, child screens, presenters and
        // ChildFormViewLayout all reach one controller.
        this.childController = DoubleCheck.of(ChildControllerFactory.create(childrenRepository));
        // loginService, profileInteractor, profileManager, notificationRepository, avatarRepository
        // and evaluationController are left unwrapped. Any sharing of their instances is up to
        // their factories.
        this.loginService = LoginServiceFactory.create(mainApiService, tokenManagerService, schedulersProvider, apiErrorMapper, analyticsTracker);
        this.profileInteractor = ProfileInteractorFactory.create(mainApiService, schedulersProvider, apiErrorMapper, sessionManager, analyticsTracker);
        // Reads profileInteractor, so it must come after it.
        this.profileManager = ProfileManagerFactory.create(profileInteractor, sessionManager);
        this.smsRetrieverClient = DoubleCheck.of(SmsRetrieverClientFactory.create(appModule, appContext));
        // Needs loginService, profileInteractor, profileManager and smsRetrieverClient, all
        // assigned just above, plus sessionManager.
        this.loginPresenter = DoubleCheck.of(LoginPresenterFactory.create(loginService, profileInteractor, sessionManager, profileManager, smsRetrieverClient));
        this.notificationRepository = ValidateSchoolCodeHelperFactory.create(mainApiService, schedulersProvider);
        // Reads notificationRepository from the line above.
        this.schoolCodeViewModelFactory = DoubleCheck.of(SchoolCodeValidatorFactory.create(notificationRepository));
        this.webPageLoadTracker = DoubleCheck.of(WebPageLoadTrackerFactory.create());
        this.webPageClient = DoubleCheck.of(WebPageClientFactory.create(webPageLoadTracker));
        this.imageLoader = DoubleCheck.of(ImageLoaderFactory.create(appModule, appContext));
        // Needs imageLoader, so the ImageLoader provider is assigned first.
        this.avatarPrefs = DoubleCheck.of(AvatarPrefsFactory.create(appContext, imageLoader));
        // Unwrapped, and reads avatarPrefs from just above.
        this.avatarRepository = AvatarRepositoryFactory.create(mainApiService, avatarPrefs, schedulersProvider, apiErrorMapper);
        // Depends on avatarRepository, which in turn needs avatarPrefs from above.
        this.avatarReset = DoubleCheck.of(AvatarResetFactory.create(avatarRepository));
        this.avatarPicker = DoubleCheck.of(AvatarPickerFactory.create());
        // Reads avatarPrefs, so it must follow that line.
        this.childListMapper = DoubleCheck.of(ChildListMapperFactory.create(avatarPrefs));
        // Unwrapped, and read only by learningExercisesDispatcher.
        this.evaluationController = EvaluationControllerFactory.create(mainApiService, schedulersProvider, apiErrorMapper);
        // Must follow evaluationController, which it reads.
        this.learningExercisesDispatcher = DoubleCheck.of(LearningExercisesDispatcherFactory.create(evaluationController));
    }

    /**
     * Entry point for the application object. Unlike the activities, it receives the store.
     */
    @Override
    public void inject(KidappolisApplication application) {
        injectApplication(application);
    }

    @Override
    public void inject(DeviceTokenRegistrar registrar) {
    }

    @Override
    public void inject(AddChildActivity activity) {
        injectAddChild(activity);
    }

    @Override
    public void inject(AddChildSummaryActivity activity) {
        injectAddChildSummary(activity);
    }

    @Override
    public void inject(LearningExercisesActivity activity) {
        injectLearningExercises(activity);
    }

    @Override
    public void inject(QuestionView view) {
        injectQuestionView(view);
    }

    @Override
    public void inject(CompleteProfileActivity activity) {
        injectCompleteProfile(activity);
    }

    @Override
    public void inject(LauncherActivity activity) {
        injectLauncher(activity);
    }

    /**
     * Java picks the overload by static type, so an activity passed as BaseActivity gets only the
     * three base fields, not its own presenter.
     */
    @Override
    public void inject(BaseActivity activity) {
        injectBaseActivity(activity);
    }

    @Override
    public void inject(ChildListActivity activity) {
        injectChildList(activity);
    }

    @Override
    public void inject(ChildrenAdapter adapter) {
        injectChildrenAdapter(adapter);
    }

    @Override
    public void inject(ActivityTaskDetailsActivity activity) {
        injectTaskDetails(activity);
    }

    @Override
    public void inject(DevelopmentPlanActivity activity) {
        injectDevelopmentPlan(activity);
    }

    @Override
    public void inject(WebViewActivity activity) {
        injectWebView(activity);
    }

    @Override
    public void inject(FCMService service) {
        injectFcmService(service);
    }

    @Override
    public void inject(MyAccountActivity activity) {
        injectMyAccount(activity);
    }

    @Override
    public void inject(LoginWithPhoneActivity activity) {
        injectLoginWithPhone(activity);
    }

    @Override
    public void inject(FinishLoginWithPhoneActivity activity) {
        injectFinishLogin(activity);
    }

    @Override
    public void inject(SettingsActivity activity) {
        injectSettings(activity);
    }

    @Override
    public void inject(TasksAdapter adapter) {
        injectTasksAdapter(adapter);
    }

    @Override
    public void inject(WelcomeActivity activity) {
        injectWelcome(activity);
    }

    @Override
    public void inject(EnterSchoolCodeActivity activity) {
        injectEnterSchoolCode(activity);
    }

    @Override
    public void inject(ChildFormViewLayout layout) {
        injectChildFormView(layout);
    }

    /**
     * Four of the five values are shared wrapped instances. The OneSignalManager is made with new
     * on each call instead of coming from the graph.
     */
    private KidappolisApplication injectApplication(KidappolisApplication instance) {
        ApplicationInjector.injectAppStore(instance, store.get());
        ApplicationInjector.injectChildActionDispatcher(instance, childController.get());
        ApplicationInjector.injectSessionManager(instance, sessionManager.get());
        ApplicationInjector.injectAuthActionsDispatcher(instance, loginPresenter.get());
        ApplicationInjector.injectOneSignalManager(instance, new OneSignalManager());
        return instance;
    }

    /**
     * Sets the pattern every activity helper repeats: the three BaseActivityInjector calls first,
     * then the fields of the screen itself. Each activity gets a new DeviceTokenRegistrar but the
     * shared sessionManager and analyticsTracker.
     */
    private AddChildActivity injectAddChild(AddChildActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        // createAvatarPresenter() returns a new AvatarPresenter per call.
        AddChildInjector.injectPresenter(instance, createAvatarPresenter());
        return instance;
    }

    private AddChildSummaryActivity injectAddChildSummary(AddChildSummaryActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        AddChildSummaryInjector.injectPresenter(instance, createAddChildSummaryPresenter());
        return instance;
    }

    private LearningExercisesActivity injectLearningExercises(LearningExercisesActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        LearningExercisesInjector.injectPresenter(instance, createLearningExercisesPresenter());
        return instance;
    }

    /**
     * Views and adapters skip the base activity fields. This one needs only the shared image
     * loader.
     */
    private QuestionView injectQuestionView(QuestionView instance) {
        QuestionViewInjector.injectImageLoader(instance, imageLoader.get());
        return instance;
    }

    private CompleteProfileActivity injectCompleteProfile(CompleteProfileActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        CompleteProfileInjector.injectPresenter(instance, createProfileSetupPresenter());
        return instance;
    }

    /**
     * Fills the three dispatcher fields with the same loginPresenter, childController and
     * avatarReset instances that other screens receive.
     */
    private ProfileSetupPresenter injectProfileSetupPresenter(ProfileSetupPresenter instance) {
        ProfileSetupPresenterInjector.injectAuthActionsDispatcher(instance, loginPresenter.get());
        ProfileSetupPresenterInjector.injectChildActionDispatcher(instance, childController.get());
        ProfileSetupPresenterInjector.injectAvatarActionDispatcher(instance, avatarReset.get());
        return instance;
    }

    /**
     * The launcher gets childController and avatarReset directly rather than through a presenter.
     */
    private LauncherActivity injectLauncher(LauncherActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        LauncherActivityInjector.injectChildActionDispatcher(instance, childController.get());
        LauncherActivityInjector.injectAvatarActionDispatcher(instance, avatarReset.get());
        return instance;
    }

    /**
     * These are the same three base calls every activity helper starts with, so a change here must
     * be mirrored in each of them.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        return instance;
    }

    /**
     * childController goes in twice, directly as the action dispatcher and inside the new
     * ChildListPresenter, so both refer to one object.
     */
    private ChildListActivity injectChildList(ChildListActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        ChildListInjector.injectChildListActionDispatcher(instance, childController.get());
        ChildListInjector.injectImageLoader(instance, imageLoader.get());
        ChildListInjector.injectPresenter(instance, createChildListPresenter());
        return instance;
    }

    private ChildrenAdapter injectChildrenAdapter(ChildrenAdapter instance) {
        ChildrenAdapterInjector.injectImageLoader(instance, imageLoader.get());
        return instance;
    }

    /**
     * TaskPresenter is new for each activity, while the image loader is shared.
     */
    private ActivityTaskDetailsActivity injectTaskDetails(ActivityTaskDetailsActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        ActivityTaskDetailsInjector.injectPresenter(instance, createTaskPresenter());
        ActivityTaskDetailsInjector.injectImageLoader(instance, imageLoader.get());
        return instance;
    }

    private DevelopmentPlanActivity injectDevelopmentPlan(DevelopmentPlanActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        // The single loginPresenter serves as the navigator on this screen.
        DevelopmentPlanInjector.injectNavigator(instance, loginPresenter.get());
        // analyticsTracker is injected twice, once for the base class and once for this
        // activity. Both receive the same wrapped instance.
        DevelopmentPlanInjector.injectMarketingActionsDispatcher(instance, analyticsTracker.get());
        DevelopmentPlanInjector.injectPresenter(instance, createChildPlanPresenter());
        return instance;
    }

    private WebViewActivity injectWebView(WebViewActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        WebViewActivityInjector.injectWebViewClient(instance, webPageClient.get());
        return instance;
    }

    /**
     * The service gets only a DeviceTokenRegistrar, none of the base activity fields.
     */
    private FCMService injectFcmService(FCMService instance) {
        FcmServiceInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        return instance;
    }

    private MyAccountActivity injectMyAccount(MyAccountActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        MyAccountInjector.injectPresenter(instance, createProfilePresenter());
        return instance;
    }

    /**
     * createProfileManager() also creates a new ProfileInteractor, so each ProfilePresenter has
     * its own pair, separate from the profileManager that loginPresenter uses.
     */
    private ProfilePresenter injectProfilePresenter(ProfilePresenter instance) {
        ProfilePresenterInjector.injectProfileActionDispatcher(instance, createProfileManager());
        return instance;
    }

    private LoginWithPhoneActivity injectLoginWithPhone(LoginWithPhoneActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        LoginWithPhoneInjector.injectPresenter(instance, createPhoneNumberPresenter());
        // The PhoneNumberPresenter above wraps this same loginPresenter, so the screen reaches one
        // object by two paths.
        LoginWithPhoneInjector.injectAuthActionsDispatcher(instance, loginPresenter.get());
        return instance;
    }

    private FinishLoginWithPhoneActivity injectFinishLogin(FinishLoginWithPhoneActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        // PasscodePresenter wraps the same loginPresenter as the phone number screen.
        FinishLoginInjector.injectPresenter(instance, createPasscodePresenter());
        return instance;
    }

    private SettingsActivity injectSettings(SettingsActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        SettingsInjector.injectPresenter(instance, createSettingsPresenter());
        return instance;
    }

    /**
     * The adapter receives only the analytics tracker that activities also use as their marketing
     * dispatcher.
     */
    private TasksAdapter injectTasksAdapter(TasksAdapter instance) {
        TasksAdapterInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        return instance;
    }

    private WelcomeActivity injectWelcome(WelcomeActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        WelcomeInjector.injectAuthActionsDispatcher(instance, loginPresenter.get());
        return instance;
    }

    private EnterSchoolCodeActivity injectEnterSchoolCode(EnterSchoolCodeActivity instance) {
        BaseActivityInjector.injectSessionManager(instance, sessionManager.get());
        BaseActivityInjector.injectFcmTokenManager(instance, this.createDeviceTokenRegistrar());
        BaseActivityInjector.injectMarketingActionDispatcher(instance, analyticsTracker.get());
        // School code validation goes through the wrapped schoolCodeViewModelFactory provider,
        // while loginPresenter serves as the data manager.
        EnterSchoolCodeInjector.injectSchoolCodeValidator(instance, schoolCodeViewModelFactory.get());
        EnterSchoolCodeInjector.injectDataManager(instance, loginPresenter.get());
        return instance;
    }

    /**
     * Like the child list, the layout gets childController both directly and inside a new
     * ChildFormPresenter.
     */
    private ChildFormViewLayout injectChildFormView(ChildFormViewLayout instance) {
        ChildFormInjector.injectChildFormActionDispatcher(instance, childController.get());
        ChildFormInjector.injectPresenter(instance, createChildFormPresenter());
        ChildFormInjector.injectImageLoader(instance, imageLoader.get());
        return instance;
    }

    /**
     * The only way to obtain a component, as both AppComponent's and Builder's constructors are
     * private.
     */
    public static Builder builder() {
        return new Builder();
    }

    private TaskPresenter createTaskPresenter() {
        return new TaskPresenter(childController.get());
    }

    /**
     * Collects the four modules the constructor needs. Only appModule and apiModule have setters.
     */
    public static final class Builder {
        private AppModule appModule;

        /**
         * No setter assigns it, so build() fills it with a new HttpClientFactory.
         */
        private HttpClientFactory networkModule;

        /**
         * Likewise, build() fills it with a new InterceptorModule.
         */
        private InterceptorModule interceptorModule;

        private ApiServiceFactory apiModule;

        private Builder() {
        }

        /**
         * Returns this so calls chain. Calling it again replaces the stored module.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = NullChecks.requireNonNull(appModule);
            return this;
        }

        public Builder apiModule(ApiServiceFactory apiModule) {
            this.apiModule = NullChecks.requireNonNull(apiModule);
            return this;
        }

        /**
         * appModule and apiModule are mandatory. networkModule and interceptorModule fall back to
         * new default instances when unset.
         */
        public ApplicationComponent build() {
            NullChecks.requireModule(appModule, AppModule.class);
            if (networkModule == null) {
                this.networkModule = new HttpClientFactory();
            }
            NullChecks.requireModule(apiModule, ApiServiceFactory.class);
            if (interceptorModule == null) {
                this.interceptorModule = new InterceptorModule();
            }
            // Each build() makes an independent component with its own DoubleCheck wrappers, so
            // the instances they cache belong to that component alone.
            return new AppComponent(appModule, networkModule, apiModule, interceptorModule);
        }
    }

    /**
     * The new presenter shares avatarReset with the launcher, the child list and profile setup.
     */
    private AvatarPresenter createAvatarPresenter() {
        return new AvatarPresenter(avatarReset.get());
    }

}
