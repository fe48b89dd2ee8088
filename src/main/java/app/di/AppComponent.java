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
import app.avatar.AnalyticsTrackerFactory;
import app.avatar.AvatarRepository;
import app.avatar.AvatarRepositoryFactory;

import application.ApplicationInjector;

import tw.geothings.rekotlin.Store;

import profile.ProfileInteractor;
import childlist.ChildListServiceFactory;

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
import connectivity.NetworkMonitorFactory;

import core.ClockFactory;
import app.analytics.OneSignalManager;
import core.TimeSourceFactory;

import app.analytics.middleware.AnalyticsMiddleware;
import crash.CrashHandlerFactory;

import login.LoginPresenter;
import data.DataManagerFactory;

import session.prefs.SessionPreferences;

import di.ApiClientFactory;
import di.ApiServiceFactory;
import di.AppModule;
import di.BaseClientFactory;
import di.ContextFactory;
import di.CredentialsStoreFactory;
import di.DeviceIdProviderFactory;
import di.EventBusFactory;
import di.EventPublisherFactory;
import di.HeaderInterceptorFactory;
import di.HttpClientFactory;
import di.ImageLoaderFactory;
import di.InterceptorModule;
import di.InterceptorsFactory;
import di.JsonParserFactory;
import di.LoggingInterceptorFactory;
import di.MainApiServiceFactory;
import di.NetworkInterceptorsFactory;
import di.RetrofitFactory;
import di.SessionStoreFactory;
import di.TokenManagerServiceFactory;
import di.UploadClientFactory;

import di.internal.DoubleCheck;
import di.internal.NullChecks;

import app.avatar2.AvatarReset;
import errors.ErrorReporterFactory;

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

import velsalia.MarketingTracker;
import marketing.MarketingTrackerFactory;

import network.UnauthorizedInterceptor;
import network.AuthInterceptorFactory;
import network.HeaderInterceptor;
import network.TokenAuthenticator;
import network.RetryInterceptorFactory;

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
import preferences.PreferencesManagerFactory;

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
import sync.JobSchedulerFactory;
import app.error2.ApiErrorMapper;
import sync.SyncSchedulerFactory;

import app.tasklist.TaskListAdapter;
import app.tasklist.TaskListAdapter2;
import tasks.TaskListAdapter2Injector;
import tasks.TaskListAdapterInjector;

import children2.ChildrenRepository;
import userdata.UserDataSourceFactory;

import child.ChildController;
import usersession.UserSessionManagerFactory;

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
     * Each provider field is assigned once in initialize() and only read afterwards by the create*
     * and inject* methods.
     */
    private InstanceProvider<ApiErrorMapper> syncScheduler;

    private InstanceProvider<SchedulersProvider> credentialsStore;

    private InstanceProvider<SessionManager> sessionManager;

    private InstanceProvider<SessionPreferences> deviceIdProvider;

    private InstanceProvider<InitialStateFactory> eventPublisher;

    private InstanceProvider<Context> appContext;

    private InstanceProvider<AnalyticsTracker> preferencesManager;

    private InstanceProvider<ErrorMessageMapper> jobScheduler;

    private InstanceProvider<ChildrenRepository> userDataSource;

    private InstanceProvider<ChildController> userSessionManager;

    private InstanceProvider<app.analytics.AnalyticsTracker> clock;

    private InstanceProvider<AnalyticsMiddleware> crashHandler;

    private InstanceProvider<Store<AppState>> dispatcherBus;

    private InstanceProvider<MainApiService> apiRepository;

    private InstanceProvider<Retrofit> retrofit;

    private InstanceProvider<OkHttpClient> uploadClient;

    private InstanceProvider<AvatarRepository> analyticsApi;

    private InstanceProvider<OkHttpClient> apiClient;

    private InstanceProvider<HeaderInterceptor> headerInterceptor;

    private InstanceProvider<List<Interceptor>> interceptors;

    private InstanceProvider<List<Interceptor>> networkInterceptors;

    private InstanceProvider<Gson> tokenProvider;

    private InstanceProvider<AvatarPrefs> analyticsTracker;

    private InstanceProvider<OkHttpClient> httpClient;

    private InstanceProvider<HttpLoggingInterceptor> loggingInterceptor;

    private InstanceProvider<AvatarReset> errorReporter;

    private InstanceProvider<UnauthorizedInterceptor> authInterceptor;

    private InstanceProvider<LoginService> childRepository;

    private InstanceProvider<ProfileInteractor> childListService;

    private InstanceProvider<AvatarPicker> networkMonitor;

    private InstanceProvider<ProfileManager> childSummaryService;

    private InstanceProvider<SmsRetrieverClient> sessionStore;

    private InstanceProvider<LoginPresenter> dataManager;

    private InstanceProvider<app.school.SchoolCodeValidator> notificationRepository;

    private InstanceProvider<SchoolCodeValidator> schoolCodeViewModelFactory;

    private InstanceProvider<MarketingTracker> localeProvider;

    private InstanceProvider<WebPageClient> webViewClient;

    private InstanceProvider<TokenAuthenticator> retryInterceptor;

    private InstanceProvider<TokenManagerService> apiErrorHandler;

    private InstanceProvider<ChildListMapper> fileUploader;

    private InstanceProvider<ImageLoader> settingsStore;

    private InstanceProvider<LearningExercisesDispatcher> activityLauncher;

    private InstanceProvider<EvaluationController> progressTracker;

    /**
     * All wiring happens in initialize(). Only Builder.build() calls this constructor, after the
     * required modules are checked.
     */
    private AppComponent(AppModule appModule,
                 HttpClientFactory networkModule, ApiServiceFactory appStateModule,
                 InterceptorModule storageModule) {
        initialize(appModule, networkModule, appStateModule, storageModule);

    }

    /**
     * Each create* method builds a new presenter or helper on every call. Only the providers they
     * read from may hand out shared instances.
     */
    private AddChildSummaryPresenter createSchoolInfo() {
        return new AddChildSummaryPresenter(userSessionManager.get(), fileUploader.get());
    }

    private ChildFormPresenter createChildValidator() {
        return new ChildFormPresenter(userSessionManager.get());
    }

    private ChildListPresenter createChildListPresenter() {
        return new ChildListPresenter(userSessionManager.get(), networkMonitor.get(), errorReporter.get(), fileUploader.get());
    }

    private ProfileSetupPresenter createCompleteProfileHelper() {
        return injectPresenter(ProfileSetupPresenterFactory.newInstance());
    }

    private ChildPlanPresenter createReminderScheduler() {
        return new ChildPlanPresenter(userSessionManager.get());
    }

    /**
     * A new DeviceTokenRegistrar is built per call, so every injected activity and FCMService gets
     * its own. The wrapped device id, API and credentials providers behind it are shared.
     */
    private DeviceTokenRegistrar createActivityInjector() {
        return new DeviceTokenRegistrar(deviceIdProvider.get(), apiRepository.get(), credentialsStore.get());
    }

    private PasscodePresenter createLoginHelper() {
        return new PasscodePresenter(dataManager.get());
    }

    private LearningExercisesPresenter createLearningHelper() {
        return new LearningExercisesPresenter(activityLauncher.get(), userSessionManager.get());
    }

    private PhoneNumberPresenter createPhoneLoginHelper() {
        return new PhoneNumberPresenter(dataManager.get());
    }

    private ProfilePresenter createMyAccountHelper() {
        return injectMyAccountPresenter(ProfilePresenterFactory.newInstance());
    }

    private ProfileSettingsPresenter createSettingsHelper() {
        return new ProfileSettingsPresenter(credentialsStore.get(), apiRepository.get(), syncScheduler.get());
    }

    /**
     * Builds its own ChildListService through createChildRepositoryImpl() instead of reading the
     * childListService field, so each ProfileManager gets a separate one.
     */
    private ProfileManager createProfileRepository() {
        return new ProfileManager(createChildRepositoryImpl(), sessionManager.get());
    }

    /**
     * Takes the same arguments, in the same order, that ChildListServiceFactory receives in
     * initialize().
     */
    private ProfileInteractor createChildRepositoryImpl() {
        return new ProfileInteractor(apiRepository.get(), credentialsStore.get(), syncScheduler.get(), sessionManager.get(), preferencesManager.get());
    }

    /**
     * Each SettingsPresenter wraps a freshly built ProfileSettingsPresenter.
     */
    private SettingsPresenter createSettingsViewModel() {
        return new SettingsPresenter(createSettingsHelper());
    }

    /**
     * Order matters here. Each factory receives the current value of the provider fields it
     * depends on, so a field must be assigned above its first use or the factory receives null. A
     * provider wrapped by DoubleCheck.of returns one instance for this component's lifetime.
     * Unwrapped providers are called through on every get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final AppModule appModule, final HttpClientFactory networkModule, final ApiServiceFactory appStateModule, final InterceptorModule storageModule) {
        this.appContext = DoubleCheck.of(ContextFactory.create(appModule));
        this.deviceIdProvider = DoubleCheck.of(DeviceIdProviderFactory.create(appModule, this.appContext));
        this.eventPublisher = DoubleCheck.of(EventPublisherFactory.create(appModule, deviceIdProvider));
        // clock is not wrapped, so every get() on it reaches ClockFactory. crashHandler is wrapped
        // and built once.
        this.clock = ClockFactory.create(TimeSourceFactory.create());
        this.crashHandler = DoubleCheck.of(CrashHandlerFactory.create(clock));
        this.dispatcherBus = DoubleCheck.of(EventBusFactory.create(appModule, eventPublisher, crashHandler));
        // httpClient is the shared base client. apiClient and uploadClient are both built on it
        // with the same two interceptor lists.
        this.httpClient = DoubleCheck.of(BaseClientFactory.create(networkModule, appContext));
        this.loggingInterceptor = DoubleCheck.of(LoggingInterceptorFactory.create(storageModule));
        this.credentialsStore = DoubleCheck.of(CredentialsStoreFactory.create(appModule));
        // Needs deviceIdProvider and credentialsStore, both assigned above.
        this.sessionManager = DoubleCheck.of(SessionManagerFactory.create(deviceIdProvider, credentialsStore));
        this.authInterceptor = DoubleCheck.of(AuthInterceptorFactory.create(sessionManager));
        // authInterceptor is passed to both the interceptors and networkInterceptors lists.
        this.interceptors = DoubleCheck.of(InterceptorsFactory.create(storageModule, loggingInterceptor, authInterceptor));
        this.headerInterceptor = DoubleCheck.of(HeaderInterceptorFactory.create(storageModule, appContext, sessionManager));
        this.networkInterceptors = DoubleCheck.of(NetworkInterceptorsFactory.create(storageModule, headerInterceptor, authInterceptor));
        // apiClient is built without retryInterceptor and is not wrapped. It is read only by
        // apiErrorHandler below.
        this.apiClient = ApiClientFactory.create(networkModule, httpClient, interceptors, networkInterceptors);
        this.tokenProvider = DoubleCheck.of(JsonParserFactory.create(appModule));
        this.apiErrorHandler = DoubleCheck.of(TokenManagerServiceFactory.create(appStateModule, apiClient, tokenProvider));
        // retryInterceptor depends on apiErrorHandler, which in turn uses apiClient. It is added
        // only to uploadClient, so calls made through apiClient never pass through it.
        this.retryInterceptor = DoubleCheck.of(RetryInterceptorFactory.create(sessionManager, apiErrorHandler, credentialsStore));
        this.uploadClient = DoubleCheck.of(UploadClientFactory.create(networkModule, httpClient, interceptors, networkInterceptors, retryInterceptor));
        // Retrofit and every API service built from it go through uploadClient, the client that
        // carries retryInterceptor.
        this.retrofit = DoubleCheck.of(RetrofitFactory.create(appStateModule, uploadClient, tokenProvider));
        // Most services below read apiRepository, so it must be assigned before any of them.
        this.apiRepository = DoubleCheck.of(MainApiServiceFactory.create(appStateModule, retrofit));
        this.preferencesManager = DoubleCheck.of(PreferencesManagerFactory.create());
        this.jobScheduler = DoubleCheck.of(JobSchedulerFactory.create(appContext));
        this.syncScheduler = DoubleCheck.of(SyncSchedulerFactory.create(jobScheduler));
        // userDataSource is not wrapped. Only userSessionManager reads it, and that is wrapped, so
        // it is built once.
        this.userDataSource = UserDataSourceFactory.create(appContext, apiRepository, credentialsStore, preferencesManager, syncScheduler);
        this.userSessionManager = DoubleCheck.of(UserSessionManagerFactory.create(userDataSource));
        // childRepository, childListService, childSummaryService, notificationRepository,
        // analyticsApi and progressTracker are left unwrapped. Any sharing of their instances is
        // up to their factories.
        this.childRepository = LoginServiceFactory.create(apiRepository, apiErrorHandler, credentialsStore, syncScheduler, preferencesManager);
        this.childListService = ChildListServiceFactory.create(apiRepository, credentialsStore, syncScheduler, sessionManager, preferencesManager);
        // Reads childListService, so it must come after it.
        this.childSummaryService = ProfileManagerFactory.create(childListService, sessionManager);
        this.sessionStore = DoubleCheck.of(SessionStoreFactory.create(appModule, appContext));
        // Depends on five providers, all of which must be assigned above this line.
        this.dataManager = DoubleCheck.of(DataManagerFactory.create(childRepository, childListService, sessionManager, childSummaryService, sessionStore));
        this.notificationRepository = ValidateSchoolCodeHelperFactory.create(apiRepository, credentialsStore);
        this.schoolCodeViewModelFactory = DoubleCheck.of(SchoolCodeValidatorFactory.create(notificationRepository));
        this.localeProvider = DoubleCheck.of(MarketingTrackerFactory.create());
        this.webViewClient = DoubleCheck.of(WebPageClientFactory.create(localeProvider));
        this.settingsStore = DoubleCheck.of(ImageLoaderFactory.create(appModule, appContext));
        // Needs settingsStore, so the ImageLoader provider is assigned first.
        this.analyticsTracker = DoubleCheck.of(AnalyticsTrackerFactory.create(appContext, settingsStore));
        this.analyticsApi = AvatarRepositoryFactory.create(apiRepository, analyticsTracker, credentialsStore, syncScheduler);
        // Depends on analyticsApi, which in turn needs analyticsTracker from above.
        this.errorReporter = DoubleCheck.of(ErrorReporterFactory.create(analyticsApi));
        this.networkMonitor = DoubleCheck.of(NetworkMonitorFactory.create());
        this.fileUploader = DoubleCheck.of(ChildListMapperFactory.create(analyticsTracker));
        this.progressTracker = EvaluationControllerFactory.create(apiRepository, credentialsStore, syncScheduler);
        // Must follow progressTracker, which it reads.
        this.activityLauncher = DoubleCheck.of(LearningExercisesDispatcherFactory.create(progressTracker));
    }

    /**
     * Each inject overload is chosen at compile time from the argument's static type. For example,
     * an AddChildActivity goes to its own overload, never to inject(BaseActivity).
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
        injectLearningDetail(view);
    }

    @Override
    public void inject(CompleteProfileActivity activity) {
        injectCompleteProfile(activity);
    }

    @Override
    public void inject(LauncherActivity activity) {
        injectLauncher(activity);
    }

    @Override
    public void inject(BaseActivity activity) {
        injectBaseActivity(activity);
    }

    @Override
    public void inject(ChildListActivity activity) {
        injectChildList(activity);
    }

    @Override
    public void inject(TaskListAdapter adapter) {
        injectDialog(adapter);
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
    public void inject(TaskListAdapter2 adapter) {
        injectDetailDialog(adapter);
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
     * Each inject* helper sets members through the generated *Injector classes and returns its
     * argument.
     */
    private KidappolisApplication injectApplication(KidappolisApplication forwardingImplicator) {
        ApplicationInjector.injectEventBus(forwardingImplicator, dispatcherBus.get());
        ApplicationInjector.injectUserSessionManager(forwardingImplicator, userSessionManager.get());
        ApplicationInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        ApplicationInjector.injectDataManager(forwardingImplicator, dataManager.get());
        // A new OneSignalManager is created on each call and is not held by this component.
        ApplicationInjector.injectOneSignalManager(forwardingImplicator, new OneSignalManager());
        return forwardingImplicator;
    }

    private AddChildActivity injectAddChild(AddChildActivity forwardingImplicator) {
        // Every BaseActivity subclass repeats these three BaseActivityInjector calls. A new
        // activity overload needs them too, since inject(BaseActivity) is not called for
        // subclasses.
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        // createChildHelper() returns a new AvatarPresenter per call.
        AddChildInjector.injectPresenter(forwardingImplicator, createChildHelper());
        return forwardingImplicator;
    }

    private AddChildSummaryActivity injectAddChildSummary(AddChildSummaryActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        AddChildSummaryInjector.injectPresenter(forwardingImplicator, createSchoolInfo());
        return forwardingImplicator;
    }

    private LearningExercisesActivity injectLearningExercises(LearningExercisesActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        LearningExercisesInjector.injectPresenter(forwardingImplicator, createLearningHelper());
        return forwardingImplicator;
    }

    private QuestionView injectLearningDetail(QuestionView forwardingImplicator) {
        // Views and adapters receive only their own members, with no BaseActivityInjector calls.
        QuestionViewInjector.injectImageLoader(forwardingImplicator, settingsStore.get());
        return forwardingImplicator;
    }

    private CompleteProfileActivity injectCompleteProfile(CompleteProfileActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        CompleteProfileInjector.injectPresenter(forwardingImplicator, createCompleteProfileHelper());
        return forwardingImplicator;
    }

    /**
     * Members are set after ProfileSetupPresenterFactory has constructed the presenter, so they
     * are still unset inside its constructor.
     */
    private ProfileSetupPresenter injectPresenter(ProfileSetupPresenter forwardingImplicator) {
        ProfileSetupPresenterInjector.injectAuthActionsDispatcher(forwardingImplicator, dataManager.get());
        ProfileSetupPresenterInjector.injectChildActionDispatcher(forwardingImplicator, userSessionManager.get());
        ProfileSetupPresenterInjector.injectAvatarActionDispatcher(forwardingImplicator, errorReporter.get());
        return forwardingImplicator;
    }

    private LauncherActivity injectLauncher(LauncherActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        LauncherActivityInjector.injectChildActionDispatcher(forwardingImplicator, userSessionManager.get());
        LauncherActivityInjector.injectAvatarActionDispatcher(forwardingImplicator, errorReporter.get());
        return forwardingImplicator;
    }

    private BaseActivity injectBaseActivity(BaseActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        return forwardingImplicator;
    }

    private ChildListActivity injectChildList(ChildListActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        ChildListInjector.injectChildListActionDispatcher(forwardingImplicator, userSessionManager.get());
        ChildListInjector.injectImageLoader(forwardingImplicator, settingsStore.get());
        ChildListInjector.injectPresenter(forwardingImplicator, createChildListPresenter());
        return forwardingImplicator;
    }

    private TaskListAdapter injectDialog(TaskListAdapter forwardingImplicator) {
        TaskListAdapterInjector.injectImageLoader(forwardingImplicator, settingsStore.get());
        return forwardingImplicator;
    }

    private ActivityTaskDetailsActivity injectTaskDetails(ActivityTaskDetailsActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        ActivityTaskDetailsInjector.injectPresenter(forwardingImplicator, createActivityTaskHelper());
        ActivityTaskDetailsInjector.injectImageLoader(forwardingImplicator, settingsStore.get());
        return forwardingImplicator;
    }

    private DevelopmentPlanActivity injectDevelopmentPlan(DevelopmentPlanActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        DevelopmentPlanInjector.injectNavigator(forwardingImplicator, dataManager.get());
        // preferencesManager is injected twice, once for the base class and once for this
        // activity. Both receive the same wrapped instance.
        DevelopmentPlanInjector.injectMarketingActionsDispatcher(forwardingImplicator, preferencesManager.get());
        DevelopmentPlanInjector.injectPresenter(forwardingImplicator, createReminderScheduler());
        return forwardingImplicator;
    }

    private WebViewActivity injectWebView(WebViewActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        WebViewActivityInjector.injectWebViewClient(forwardingImplicator, webViewClient.get());
        return forwardingImplicator;
    }

    private FCMService injectFcmService(FCMService forwardingImplicator) {
        // An FCMService gets only a DeviceTokenRegistrar, which is built fresh as for activities.
        FcmServiceInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        return forwardingImplicator;
    }

    private MyAccountActivity injectMyAccount(MyAccountActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        MyAccountInjector.injectPresenter(forwardingImplicator, createMyAccountHelper());
        return forwardingImplicator;
    }

    /**
     * Each ProfilePresenter receives a freshly built ProfileManager.
     */
    private ProfilePresenter injectMyAccountPresenter(ProfilePresenter forwardingImplicator) {
        ProfilePresenterInjector.injectProfileManager(forwardingImplicator, createProfileRepository());
        return forwardingImplicator;
    }

    private LoginWithPhoneActivity injectLoginWithPhone(LoginWithPhoneActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        LoginWithPhoneInjector.injectPresenter(forwardingImplicator, createPhoneLoginHelper());
        LoginWithPhoneInjector.injectAuthActionsDispatcher(forwardingImplicator, dataManager.get());
        return forwardingImplicator;
    }

    private FinishLoginWithPhoneActivity injectFinishLogin(FinishLoginWithPhoneActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        FinishLoginInjector.injectPresenter(forwardingImplicator, createLoginHelper());
        return forwardingImplicator;
    }

    private SettingsActivity injectSettings(SettingsActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        SettingsInjector.injectPresenter(forwardingImplicator, createSettingsViewModel());
        return forwardingImplicator;
    }

    private TaskListAdapter2 injectDetailDialog(TaskListAdapter2 forwardingImplicator) {
        TaskListAdapter2Injector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        return forwardingImplicator;
    }

    private WelcomeActivity injectWelcome(WelcomeActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        WelcomeInjector.injectAuthActionsDispatcher(forwardingImplicator, dataManager.get());
        return forwardingImplicator;
    }

    private EnterSchoolCodeActivity injectEnterSchoolCode(EnterSchoolCodeActivity forwardingImplicator) {
        BaseActivityInjector.injectSessionManager(forwardingImplicator, sessionManager.get());
        BaseActivityInjector.injectDeviceTokenRegistrar(forwardingImplicator, this.createActivityInjector());
        BaseActivityInjector.injectMarketingActionDispatcher(forwardingImplicator, preferencesManager.get());
        EnterSchoolCodeInjector.injectSchoolCodeValidator(forwardingImplicator, schoolCodeViewModelFactory.get());
        EnterSchoolCodeInjector.injectDataManager(forwardingImplicator, dataManager.get());
        return forwardingImplicator;
    }

    private ChildFormViewLayout injectChildFormView(ChildFormViewLayout forwardingImplicator) {
        ChildFormInjector.injectChildFormActionDispatcher(forwardingImplicator, userSessionManager.get());
        ChildFormInjector.injectPresenter(forwardingImplicator, createChildValidator());
        ChildFormInjector.injectImageLoader(forwardingImplicator, settingsStore.get());
        return forwardingImplicator;
    }

    public static Builder builder() {
        return new Builder();
    }

    private TaskPresenter createActivityTaskHelper() {
        return new TaskPresenter(userSessionManager.get());
    }

    public static final class Builder {
        private AppModule appModule;

        private HttpClientFactory networkModule;

        private InterceptorModule storageModule;

        private ApiServiceFactory appStateModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // Null is rejected when set, not deferred to build().
            this.appModule = NullChecks.requireNonNull(appModule);
            return this;
        }

        public Builder appStateModule(ApiServiceFactory appStateModule) {
            this.appStateModule = NullChecks.requireNonNull(appStateModule);
            return this;
        }

        /**
         * appModule and appStateModule are mandatory. networkModule and storageModule fall back to
         * new default instances when unset.
         */
        public ApplicationComponent build() {
            NullChecks.requireModule(appModule, AppModule.class);
            if (networkModule == null) {
                this.networkModule = new HttpClientFactory();
            }
            NullChecks.requireModule(appStateModule, ApiServiceFactory.class);
            if (storageModule == null) {
                this.storageModule = new InterceptorModule();
            }
            return new AppComponent(appModule, networkModule, appStateModule, storageModule);
        }
    }

    private AvatarPresenter createChildHelper() {
        return new AvatarPresenter(errorReporter.get());
    }

}
