/*
 * Builds and caches the object graph behind the app's screens. AppComponent keeps shared Firebase,
 * network and data objects in volatile slots that start as MemoizedSentinel objects and are filled
 * once, on first use, under a lock on that sentinel. Nested builders create retained, activity,
 * fragment and ViewModel scopes, and each scope holds the AppComponent. A screen's factory
 * receives 28 ViewModel class names and a ViewModelLifecycleBuilder. The ViewModelComponent that
 * builder makes maps each name to a SwitchingProvider id, and get() constructs that ViewModel from
 * AppComponent getters, which build the OkHttp, Retrofit and Firebase chain on the first call.
 * Every builder needs its input set before build.
 */
package app.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.api.ApiResponseInterceptor;
import app.asset.AssetDataSource;
import app.bottomsheet.BookingListSheet;
import app.bottomsheet.StripSheet;
import app.config.ConfigSource;
import di.module.AppModule;
import di.module.ModuleConfig;
import di.module.NetworkModule;
import di.module.ProvidersModule;
import di.module.RemoteConfigModule;
import di.module.ResourcesProvider;
import di.module.StorageModule;
import app.engagement.EngagementManager;
import app.firebase.data.FirebaseRepository;
import app.analytics.AuthHeaders;
import app.healthresult.HealthResultRepository;
import app.remote.RemoteDataSource;
import app.repository.CloudFunRepositoryImpl;
import app.repository.ElleLorRepositoryImpl;
import app.scan.ScanRepository;
import ui.toolbar.ToolbarFragment;
import app.steps.StepTrackingRepository;
import app.steps.TestResultRepository;
import app.ellelor.BookingRepository;
import app.ellelor.SessionBookingRepository;
import app.usecase.GetOrganizationCodeUseCase;
import app.usecase.GetOtpCodeUseCase;
import app.usecase.GetSectionJsonUseCase;
import app.usecase.GetVaccineProvidersUseCase;
import app.usecase.ValidateBrandCodeUseCase;
import app.usecase.ValidateCodeUseCase;

import chat.ChatEntryPointListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.zalvavo.bellahealth.data.cloudfunction.CloudFunApi;
import com.zalvavo.bellahealth.data.cloudfunction.ElleLorFunApi;
import com.zalvavo.bellahealth.domain.cloudfunction.CloudFunRepository;
import com.zalvavo.bellahealth.domain.cloudfunction.ElleLorRepository;
import com.zalvavo.bellahealth.presentation.aboutme.MyAccountViewModel;
import com.zalvavo.bellahealth.presentation.analytics.AnalyticsViewModel;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.camera.FragmentCameraViewModel;
import com.zalvavo.bellahealth.presentation.chat.ChatFragment;
import com.zalvavo.bellahealth.presentation.chat.ChatViewModel;
import com.zalvavo.bellahealth.presentation.faq.FaqViewModel;
import com.zalvavo.bellahealth.presentation.faq.FaqsFragment;
import com.zalvavo.bellahealth.presentation.healthassessment.HealthAssessmentV2ViewModel;
import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultCommonViewModel;
import com.zalvavo.bellahealth.presentation.languagesettings.LanguageSettingsViewModel;
import com.zalvavo.bellahealth.presentation.main.MainActivity;
import com.zalvavo.bellahealth.presentation.main.MainActivityViewModel;
import com.zalvavo.bellahealth.presentation.pretestque.PreTestCheckStatusViewModel;
import com.zalvavo.bellahealth.presentation.pretestque.PreTestV3ViewModel;
import com.zalvavo.bellahealth.presentation.scanqr.ScanQRViewModel;
import com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel;
import com.zalvavo.bellahealth.presentation.signup.LoginViewModel;
import com.zalvavo.bellahealth.presentation.signup.OTPViewModel;
import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeFragment;
import com.zalvavo.bellahealth.presentation.signup.OrganizationCodeViewModel;
import com.zalvavo.bellahealth.presentation.signup.SignupViewModel;
import com.zalvavo.bellahealth.presentation.splash.SplashFragment;
import com.zalvavo.bellahealth.presentation.splash.SplashViewModel;
import com.zalvavo.bellahealth.presentation.stepsystem.StepViewModel;
import com.zalvavo.bellahealth.presentation.strip.StripViewModel;
import com.zalvavo.bellahealth.presentation.takepicture.TakePictureViewModel;
import com.zalvavo.bellahealth.presentation.termsandcondition.DocViewModel;
import com.zalvavo.bellahealth.presentation.testque.TestStepViewModel;
import com.zalvavo.bellahealth.presentation.testque.VideoViewModel;
import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListFragment;
import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListViewModel;
import com.zalvavo.bellahealth.presentation.vaccinestatus.VaccineStatusViewModelV5;
import com.zalvavo.bellahealth.presentation.welcome.OutcomeViewModel;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeNegativeResultFragment;
import com.zalvavo.bellahealth.presentation.welcome.WelcomePositiveResultFragment;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeSessionStatusScreen;
import com.zalvavo.bellahealth.presentation.welcomemenu.WelcomeMenuViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hilt generated Dependency injection Component
 */
public final class AppComponent extends AppSingletonComponent {

    /**
     * Passed to every ActivityRetainedComponentBuilder, so every retained scope reads and fills
     * this component's cached slots rather than keeping its own copies.
     */
    public final AppComponent self = this;

    /**
     * Each volatile slot below holds a MemoizedSentinel until its first build and the built object
     * afterwards. The Object type lets one field hold either value, and volatile makes a stored
     * value visible to other threads without taking a lock.
     */
    public volatile Object remoteConfig;
    public volatile Object firebaseAnalytics;
    /**
     * Filled from StorageModule.provideObjectStorage; getObjectStorage casts the stored value to
     * FirebaseCrashlytics.
     */
    public volatile Object objectStorage;
    public volatile Object firebaseAuth;
    /**
     * Filled from ProvidersModule.provideConfigCache; buildRemoteConfig casts the stored value to
     * a Firebase DatabaseReference.
     */
    public volatile Object configCache;
    public volatile Object userRepository;
    /**
     * The network chain: okHttpClient is built from the interceptors list, both Retrofit slots are
     * built from okHttpClient, and each service slot is built from its own Retrofit.
     */
    public volatile Object interceptors;
    public volatile Object okHttpClient;
    public volatile Object elleLorRetrofit;
    public volatile Object elleLorService;
    public volatile Object elleLorRepository;
    /**
     * chatClient and stripHelper are filled only by SwitchingProvider cases 2 and 22, not by any
     * AppComponent method.
     */
    public volatile Object chatClient;
    public volatile Object sessionRepository;
    public volatile Object cloudFunRetrofit;
    public volatile Object cloudFunService;
    public volatile Object cloudFunRepository;
    public volatile Object stripHelper;

    /**
     * Source of the application Context for every ProvidersModule.provideContext call made through
     * this component.
     */
    public final ApplicationContextModule applicationHolder;
    /**
     * Passed to the remote config, config cache and object storage providers.
     */
    public final AppModule appModule;
    /**
     * Passed to NetworkModule.provideOkHttpClient together with the interceptor list.
     */
    public final ModuleConfig moduleConfig;

    /**
     * Every cached slot starts out holding a fresh dagger.internal.MemoizedSentinel object instead of null. The getters
     * below treat "still a dagger.internal.MemoizedSentinel" as "not built yet" and lock on that same object, so each slot
     * needs its own instance here. Sharing one object across slots would make unrelated builds
     * wait on each other.
     */
    public AppComponent(ApplicationContextModule applicationHolder, AppModule appModule, ModuleConfig moduleConfig) {
        this.remoteConfig = new dagger.internal.MemoizedSentinel();
        this.firebaseAnalytics = new dagger.internal.MemoizedSentinel();
        this.objectStorage = new dagger.internal.MemoizedSentinel();
        this.firebaseAuth = new dagger.internal.MemoizedSentinel();
        this.configCache = new dagger.internal.MemoizedSentinel();
        this.userRepository = new dagger.internal.MemoizedSentinel();
        this.interceptors = new dagger.internal.MemoizedSentinel();
        this.okHttpClient = new dagger.internal.MemoizedSentinel();
        this.elleLorRetrofit = new dagger.internal.MemoizedSentinel();
        this.elleLorService = new dagger.internal.MemoizedSentinel();
        this.elleLorRepository = new dagger.internal.MemoizedSentinel();
        this.chatClient = new dagger.internal.MemoizedSentinel();
        this.sessionRepository = new dagger.internal.MemoizedSentinel();
        this.cloudFunRetrofit = new dagger.internal.MemoizedSentinel();
        this.cloudFunService = new dagger.internal.MemoizedSentinel();
        this.cloudFunRepository = new dagger.internal.MemoizedSentinel();
        this.stripHelper = new dagger.internal.MemoizedSentinel();
        // The modules are only stored here. Nothing is built until a getter runs, so creating the
        // component does no Firebase or network work.
        this.applicationHolder = applicationHolder;
        this.appModule = appModule;
        this.moduleConfig = moduleConfig;
    }

    /**
     * Lazily creates the shared RemoteDataSource on first use. The field is read once without a
     * lock. Only while it still holds its dagger.internal.MemoizedSentinel does the method lock that object and read the
     * field again. The second read ensures that, when two threads race, the later one takes the
     * value the first one stored instead of building a second instance. Because the field is
     * volatile, a thread that sees the built value also sees it fully constructed.
     */
    public static RemoteDataSource getUserRepository(AppComponent object) {
        Object instance = object.userRepository;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = object.userRepository;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    // buildRemoteConfig returns a new FirebaseRepository on every call, so storing
                    // it here is what makes one instance shared. While this lock is held, it takes
                    // the locks of the remote config, analytics, crash reporting, auth and config
                    // cache slots in turn.
                    instance = object.buildRemoteConfig();
                    // Throws if building the value re-entered this slot and already stored a
                    // different object. A re-entry on the same thread would pass the synchronized
                    // block, because Java monitors are reentrant, so this check is what catches
                    // it.
                    dagger.internal.DoubleCheck.reentrantCheck(object.userRepository, instance);
                    object.userRepository = instance;
                } else instance = current;
            }
        }

        // Every path reaches this return holding the single stored value: the lock-free read when
        // the slot is already built, or the value built or re-read inside the lock.
        return (RemoteDataSource) instance;
    }

    /**
     * Same double-checked pattern as getUserRepository. The value stored is the
     * ElleLorRepositoryImpl from buildElleLorService. That in turn requires the ElleLor Retrofit
     * and the shared OkHttpClient, all built on the first call.
     */
    public static ElleLorRepository getElleLorRepository(AppComponent object) {
        Object instance = object.elleLorRepository;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = object.elleLorRepository;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    // The first call takes the locks on elleLorService, elleLorRetrofit,
                    // okHttpClient and interceptors, each one while the lock on this slot is still
                    // held, from outer to inner.
                    instance = object.buildElleLorService();
                    dagger.internal.DoubleCheck.reentrantCheck(object.elleLorRepository, instance);
                    object.elleLorRepository = instance;
                } else instance = current;
            }
        }

        return (ElleLorRepository) instance;
    }

    /**
     * Returns one AssetDataSource made from the application Context, typed as ConfigSource.
     * SwitchingProvider cases 2, 8, 15, 16, 21, 24 and 27 take it.
     */
    public static ConfigSource getSessionRepository(AppComponent object) {
        Object instance = object.sessionRepository;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = object.sessionRepository;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    // Built from the Context alone, so the first call does no network or Firebase
                    // setup, unlike the other repository getters.
                    instance = new AssetDataSource(ProvidersModule.provideContext(object.applicationHolder));
                    dagger.internal.DoubleCheck.reentrantCheck(object.sessionRepository, instance);
                    object.sessionRepository = instance;
                } else instance = current;
            }
        }

        return (ConfigSource) instance;
    }

    /**
     * Caches the first CloudFunRepositoryImpl returned by buildCloudFunService. getAuthRepository
     * and the use cases and repositories in SwitchingProvider all share this instance, and with it
     * one CloudFunApi proxy and one FirebaseAuth.
     */
    public static CloudFunRepository getCloudFunRepository(AppComponent object) {
        Object instance = object.cloudFunRepository;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = object.cloudFunRepository;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    // A cold call runs the whole chain. buildCloudFunService locks
                    // cloudFunService, then buildCloudFunRetrofit, buildOkHttpClient and
                    // buildInterceptors each take their own slot lock. buildInterceptors also
                    // fills the crash reporting and analytics slots, and FirebaseAuth is read
                    // last.
                    instance = object.buildCloudFunService();
                    dagger.internal.DoubleCheck.reentrantCheck(object.cloudFunRepository, instance);
                    object.cloudFunRepository = instance;
                } else instance = current;
            }
        }

        return (CloudFunRepository) instance;
    }

    @Override
    public void inject(AppController appController) {
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each call returns a new builder, and each build makes a new ActivityRetainedComponent.
        // All of them share this AppComponent and its cached slots.
        return new ActivityRetainedComponentBuilder(self);
    }

    /**
     * Needs no inputs, so build can be called as soon as the builder exists.
     */
    public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        public final AppComponent appComponent;

        public ActivityRetainedComponentBuilder(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedComponent(this.appComponent);
        }
    }

    /**
     * Scope between the application and an activity. It keeps one ActivityRetainedLifecycle and
     * passes itself to every activity builder it creates.
     */
    public static final class ActivityRetainedComponent extends HiltFragmentBase {
        public final AppComponent applicationComponent;

        public final ActivityRetainedComponent self = this;

        /**
         * Starts as its own MemoizedSentinel, so the lifecycle follows the same build-once rule as
         * the AppComponent slots.
         */
        public volatile Object viewModelLifecycle;

        public ActivityRetainedComponent(AppComponent applicationComponent) {
            this.viewModelLifecycle = new dagger.internal.MemoizedSentinel();
            this.applicationComponent = applicationComponent;
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            Object instance = this.viewModelLifecycle;
            if (instance instanceof dagger.internal.MemoizedSentinel) {
                synchronized (instance) {
                    Object current = this.viewModelLifecycle;
                    if (current instanceof dagger.internal.MemoizedSentinel) {
                        // Built at most once per retained component. A second
                        // ActivityRetainedComponent gets its own lifecycle, not this one.
                        instance = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                        dagger.internal.DoubleCheck.reentrantCheck(this.viewModelLifecycle, instance);
                        this.viewModelLifecycle = instance;
                    } else instance = current;
                }
            }

            return (ActivityRetainedLifecycle) instance;
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Activities built from here share this retained component and so see its one
            // lifecycle object.
            return new ActivityComponentBuilder(this.applicationComponent, this.self);
        }

        /**
         * Collects the SavedStateHandle for a new ViewModelComponent. savedStateHandle must be
         * called before build.
         */
        public static final class ViewModelLifecycleBuilder implements ViewModelComponentBuilder {
            public SavedStateHandle lifecycleOwner;
            public final AppComponent appComponent;
            public final ActivityRetainedComponent activityRetainedComponent;

            public ViewModelLifecycleBuilder(AppComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent) {
                this.appComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
            }

            @Override
            public ViewModelLifecycleBuilder savedStateHandle(SavedStateHandle handle) {
                // A null handle throws here, when it is set, instead of later at build.
                this.lifecycleOwner = dagger.internal.Preconditions.checkNotNull(handle);
                return this;
            }

            @Override
            public ViewModelComponent build() {
                // Throws if savedStateHandle was never called, so no ViewModelComponent is built
                // without a handle.
                dagger.internal.Preconditions.checkBuilderRequirement(this.lifecycleOwner, SavedStateHandle.class);
                return new ViewModelComponent(this.appComponent, this.activityRetainedComponent, this.lifecycleOwner);
            }
        }

        /**
         * Per-ViewModel scope. It maps ViewModel class names to providers and builds those
         * ViewModels from AppComponent dependencies.
         */
        public static final class ViewModelComponent extends BaseViewComponent {
            public final AppComponent appComponent;
            public final ActivityRetainedComponent activityRetainedComponent;

            public final ViewModelComponent self = this;

            /**
             * Each provider field starts null, is filled on the first getHiltViewModelMap call,
             * and is reused by later calls on this component.
             */
            public volatile Provider<AnalyticsViewModel> analyticsViewModelProvider;

            public volatile Provider<BookingListViewModel> bookingListViewModelProvider;

            public volatile Provider<ChatViewModel> chatViewModelProvider;

            public volatile Provider<DocViewModel> docViewModelProvider;

            public volatile Provider<FaqViewModel> faqViewModelProvider;

            public volatile Provider<FragmentCameraViewModel> fragmentCameraViewModelProvider;

            public volatile Provider<HealthAssessmentV2ViewModel> healthAssessmentV2ViewModelProvider;

            public volatile Provider<HealthResultCommonViewModel> healthResultCommonViewModelProvider;

            public volatile Provider<LanguageSettingsViewModel> languageSettingsViewModelProvider;

            public volatile Provider<LoginViewModel> loginViewModelProvider;

            public volatile Provider<MainActivityViewModel> mainActivityViewModelProvider;

            public volatile Provider<MyAccountViewModel> myAccountViewModelProvider;

            public volatile Provider<OTPViewModel> oTPViewModelProvider;

            public volatile Provider<OrganizationCodeViewModel> organizationCodeViewModelProvider;

            public volatile Provider<OutcomeViewModel> outcomeViewModelProvider;

            public volatile Provider<PreTestCheckStatusViewModel> preTestCheckStatusViewModelProvider;

            public volatile Provider<PreTestV3ViewModel> preTestV3ViewModelProvider;

            public volatile Provider<ScanQRViewModel> scanQRViewModelProvider;

            public volatile Provider<ScheduleSessionViewModel> scheduleSessionViewModelProvider;

            public volatile Provider<SignupViewModel> signupViewModelProvider;

            public volatile Provider<SplashViewModel> splashViewModelProvider;

            public volatile Provider<StepViewModel> stepViewModelProvider;

            public volatile Provider<StripViewModel> stripViewModelProvider;

            public volatile Provider<TakePictureViewModel> takePictureViewModelProvider;

            public volatile Provider<TestStepViewModel> testStepViewModelProvider;

            public volatile Provider<VaccineStatusViewModelV5> vaccineStatusViewModelV5Provider;

            public volatile Provider<VideoViewModel> videoViewModelProvider;

            public volatile Provider<WelcomeMenuViewModel> welcomeMenuViewModelProvider;

            public ViewModelComponent(AppComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, SavedStateHandle lifecycleOwner) {
                this.appComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
            }

            @Override
            public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
                com.google.common.base.Preconditions.checkArgument(28 >= 0, "expectedSize");
                // Sized for the 28 entries put below, one for each SwitchingProvider id from 0 to
                // 27. The map is rebuilt on every call, while the providers in it are reused.
                ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(28);
                // The field is read into a local, checked for null and written back without a
                // lock. Two racing threads can each create a provider, but both carry the same
                // component and id, so either one builds the same ViewModel.
                Provider<AnalyticsViewModel> analyticsViewModelProvider = this.analyticsViewModelProvider;
                if (analyticsViewModelProvider == null) {
                    analyticsViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 0);
                    this.analyticsViewModelProvider = analyticsViewModelProvider;
                }
                // The key is the ViewModel's fully qualified class name. The same string must
                // appear in the key set built by getHiltInternalFactoryFactory, and the id must
                // match the SwitchingProvider case that constructs this class.
                builder.put("com.zalvavo.bellahealth.presentation.analytics.AnalyticsViewModel", analyticsViewModelProvider);
                Provider<BookingListViewModel> bookingListViewModelProvider = this.bookingListViewModelProvider;
                if (bookingListViewModelProvider == null) {
                    bookingListViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 1);
                    this.bookingListViewModelProvider = bookingListViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListViewModel", bookingListViewModelProvider);
                Provider<ChatViewModel> chatViewModelProvider = this.chatViewModelProvider;
                if (chatViewModelProvider == null) {
                    chatViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 2);
                    this.chatViewModelProvider = chatViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.chat.ChatViewModel", chatViewModelProvider);
                Provider<DocViewModel> docViewModelProvider = this.docViewModelProvider;
                if (docViewModelProvider == null) {
                    docViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 3);
                    this.docViewModelProvider = docViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.termsandcondition.DocViewModel", docViewModelProvider);
                Provider<FaqViewModel> faqViewModelProvider = this.faqViewModelProvider;
                if (faqViewModelProvider == null) {
                    faqViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 4);
                    this.faqViewModelProvider = faqViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.faq.FaqViewModel", faqViewModelProvider);
                Provider<FragmentCameraViewModel> fragmentCameraViewModelProvider = this.fragmentCameraViewModelProvider;
                if (fragmentCameraViewModelProvider == null) {
                    fragmentCameraViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 5);
                    this.fragmentCameraViewModelProvider = fragmentCameraViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.camera.FragmentCameraViewModel", fragmentCameraViewModelProvider);
                Provider<HealthAssessmentV2ViewModel> healthAssessmentV2ViewModelProvider = this.healthAssessmentV2ViewModelProvider;
                if (healthAssessmentV2ViewModelProvider == null) {
                    // Id 6 matches keys[6] in getHiltInternalFactoryFactory, which is the first
                    // entry copied from remainingKeys.
                    healthAssessmentV2ViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 6);
                    this.healthAssessmentV2ViewModelProvider = healthAssessmentV2ViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.healthassessment.HealthAssessmentV2ViewModel", healthAssessmentV2ViewModelProvider);
                Provider<HealthResultCommonViewModel> healthResultCommonViewModelProvider = this.healthResultCommonViewModelProvider;
                if (healthResultCommonViewModelProvider == null) {
                    healthResultCommonViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 7);
                    this.healthResultCommonViewModelProvider = healthResultCommonViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.healthassessment.HealthResultCommonViewModel", healthResultCommonViewModelProvider);
                Provider<LanguageSettingsViewModel> languageSettingsViewModelProvider = this.languageSettingsViewModelProvider;
                if (languageSettingsViewModelProvider == null) {
                    languageSettingsViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 8);
                    this.languageSettingsViewModelProvider = languageSettingsViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.languagesettings.LanguageSettingsViewModel", languageSettingsViewModelProvider);
                Provider<LoginViewModel> loginViewModelProvider = this.loginViewModelProvider;
                if (loginViewModelProvider == null) {
                    loginViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 9);
                    this.loginViewModelProvider = loginViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.signup.LoginViewModel", loginViewModelProvider);
                Provider<MainActivityViewModel> mainActivityViewModelProvider = this.mainActivityViewModelProvider;
                if (mainActivityViewModelProvider == null) {
                    mainActivityViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 10);
                    this.mainActivityViewModelProvider = mainActivityViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.main.MainActivityViewModel", mainActivityViewModelProvider);
                Provider<MyAccountViewModel> myAccountViewModelProvider = this.myAccountViewModelProvider;
                if (myAccountViewModelProvider == null) {
                    myAccountViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 11);
                    this.myAccountViewModelProvider = myAccountViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.aboutme.MyAccountViewModel", myAccountViewModelProvider);
                Provider<OTPViewModel> oTPViewModelProvider = this.oTPViewModelProvider;
                if (oTPViewModelProvider == null) {
                    oTPViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 12);
                    this.oTPViewModelProvider = oTPViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.signup.OTPViewModel", oTPViewModelProvider);
                Provider<OrganizationCodeViewModel> organizationCodeViewModelProvider = this.organizationCodeViewModelProvider;
                if (organizationCodeViewModelProvider == null) {
                    organizationCodeViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 13);
                    this.organizationCodeViewModelProvider = organizationCodeViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.signup.OrganizationCodeViewModel", organizationCodeViewModelProvider);
                Provider<OutcomeViewModel> outcomeViewModelProvider = this.outcomeViewModelProvider;
                if (outcomeViewModelProvider == null) {
                    outcomeViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 14);
                    this.outcomeViewModelProvider = outcomeViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.welcome.OutcomeViewModel", outcomeViewModelProvider);
                Provider<PreTestCheckStatusViewModel> preTestCheckStatusViewModelProvider = this.preTestCheckStatusViewModelProvider;
                if (preTestCheckStatusViewModelProvider == null) {
                    preTestCheckStatusViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 15);
                    this.preTestCheckStatusViewModelProvider = preTestCheckStatusViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.pretestque.PreTestCheckStatusViewModel", preTestCheckStatusViewModelProvider);
                Provider<PreTestV3ViewModel> preTestV3ViewModelProvider = this.preTestV3ViewModelProvider;
                if (preTestV3ViewModelProvider == null) {
                    preTestV3ViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 16);
                    this.preTestV3ViewModelProvider = preTestV3ViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.pretestque.PreTestV3ViewModel", preTestV3ViewModelProvider);
                Provider<ScanQRViewModel> scanQRViewModelProvider = this.scanQRViewModelProvider;
                if (scanQRViewModelProvider == null) {
                    scanQRViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 17);
                    this.scanQRViewModelProvider = scanQRViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.scanqr.ScanQRViewModel", scanQRViewModelProvider);
                Provider<ScheduleSessionViewModel> scheduleSessionViewModelProvider = this.scheduleSessionViewModelProvider;
                if (scheduleSessionViewModelProvider == null) {
                    scheduleSessionViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 18);
                    this.scheduleSessionViewModelProvider = scheduleSessionViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel", scheduleSessionViewModelProvider);
                Provider<SignupViewModel> signupViewModelProvider = this.signupViewModelProvider;
                if (signupViewModelProvider == null) {
                    signupViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 19);
                    this.signupViewModelProvider = signupViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.signup.SignupViewModel", signupViewModelProvider);
                Provider<SplashViewModel> splashViewModelProvider = this.splashViewModelProvider;
                if (splashViewModelProvider == null) {
                    splashViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 20);
                    this.splashViewModelProvider = splashViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.splash.SplashViewModel", splashViewModelProvider);
                Provider<StepViewModel> stepViewModelProvider = this.stepViewModelProvider;
                if (stepViewModelProvider == null) {
                    stepViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 21);
                    this.stepViewModelProvider = stepViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.stepsystem.StepViewModel", stepViewModelProvider);
                Provider<StripViewModel> stripViewModelProvider = this.stripViewModelProvider;
                if (stripViewModelProvider == null) {
                    stripViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 22);
                    this.stripViewModelProvider = stripViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.strip.StripViewModel", stripViewModelProvider);
                Provider<TakePictureViewModel> takePictureViewModelProvider = this.takePictureViewModelProvider;
                if (takePictureViewModelProvider == null) {
                    takePictureViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 23);
                    this.takePictureViewModelProvider = takePictureViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.takepicture.TakePictureViewModel", takePictureViewModelProvider);
                Provider<TestStepViewModel> testStepViewModelProvider = this.testStepViewModelProvider;
                if (testStepViewModelProvider == null) {
                    testStepViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 24);
                    this.testStepViewModelProvider = testStepViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.testque.TestStepViewModel", testStepViewModelProvider);
                Provider<VaccineStatusViewModelV5> vaccineStatusViewModelV5Provider = this.vaccineStatusViewModelV5Provider;
                if (vaccineStatusViewModelV5Provider == null) {
                    vaccineStatusViewModelV5Provider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 25);
                    this.vaccineStatusViewModelV5Provider = vaccineStatusViewModelV5Provider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.vaccinestatus.VaccineStatusViewModelV5", vaccineStatusViewModelV5Provider);
                Provider<VideoViewModel> videoViewModelProvider = this.videoViewModelProvider;
                if (videoViewModelProvider == null) {
                    videoViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 26);
                    this.videoViewModelProvider = videoViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.testque.VideoViewModel", videoViewModelProvider);
                Provider<WelcomeMenuViewModel> welcomeMenuViewModelProvider = this.welcomeMenuViewModelProvider;
                if (welcomeMenuViewModelProvider == null) {
                    welcomeMenuViewModelProvider = new SwitchingProvider<>(this.appComponent, this.activityRetainedComponent, this.self, 27);
                    this.welcomeMenuViewModelProvider = welcomeMenuViewModelProvider;
                }
                builder.put("com.zalvavo.bellahealth.presentation.welcomemenu.WelcomeMenuViewModel", welcomeMenuViewModelProvider);
                // ImmutableMap.Builder.build throws on a duplicate key, so each class name may be
                // put only once.
                return builder.build();
            }

            /**
             * Builds a new GetOrganizationCodeUseCase on each call, around the shared CloudFun
             * repository. SwitchingProvider cases 10, 13 and 20 use it.
             */
            public final GetOrganizationCodeUseCase getAuthRepository() {
                return new GetOrganizationCodeUseCase(AppComponent.getCloudFunRepository(this.appComponent));
            }

            /**
             * One provider class serves all 28 ViewModels. The id chosen at construction decides
             * which constructor get runs.
             */
            public static final class SwitchingProvider<T> implements Provider<T> {
                public final ViewModelComponent viewModelComponent;

                /**
                 * Valid range is 0 to 27. Any other value reaches the default branch and throws.
                 */
                public final int id;

                public SwitchingProvider(AppComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ViewModelComponent viewModelComponent, int id) {
                    this.viewModelComponent = viewModelComponent;
                    this.id = id;
                }

                @Override
                public T get() {
                    // Each get call constructs a new ViewModel. Only the dependencies taken from
                    // AppComponent getters and slots are shared between calls.
                    switch (this.id) {
                        case 0:
                            // On first use, getUserRepository also builds the remote config,
                            // analytics, crash reporting, auth and config cache objects.
                            return (T) new AnalyticsViewModel(AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 1:
                            // A new BookingRepository is made for each ViewModel, but it wraps the
                            // one ElleLor repository cached in AppComponent.
                            return (T) new BookingListViewModel(new BookingRepository(AppComponent.getElleLorRepository((this.viewModelComponent.appComponent))));
                        case 2:
                            // Same pattern as the AppComponent getters: the chatClient slot still
                            // holds its dagger.internal.MemoizedSentinel until the first build. The check is repeated inside
                            // the lock so that only one EngagementManager is ever stored in the
                            // slot.
                            Object instance = this.viewModelComponent.appComponent.chatClient;
                            if (instance instanceof dagger.internal.MemoizedSentinel) {
                                synchronized (instance) {
                                    Object current = this.viewModelComponent.appComponent.chatClient;
                                    if (current instanceof dagger.internal.MemoizedSentinel) {
                                        instance = new EngagementManager(ProvidersModule.provideContext(this.viewModelComponent.appComponent.applicationHolder));
                                        // The slot is written only after the EngagementManager is
                                        // fully built, so other threads see either the sentinel or
                                        // the finished object.
                                        dagger.internal.DoubleCheck.reentrantCheck(this.viewModelComponent.appComponent.chatClient, instance);
                                        this.viewModelComponent.appComponent.chatClient = instance;
                                    } else instance = current;
                                }
                            }
                            // Cast from the Object-typed chatClient slot. The type is checked only
                            // here, at run time.
                            ChatEntryPointListener listener = (ChatEntryPointListener) instance;
                            return (T) new ChatViewModel(listener, AppComponent.getSessionRepository(this.viewModelComponent.appComponent));
                        case 3:
                            return (T) new DocViewModel(AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 4:
                            return (T) new FaqViewModel(AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 5:
                            return (T) new FragmentCameraViewModel(AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 6:
                            // The only ViewModel here that takes no dependencies, so asking for it
                            // builds nothing in AppComponent.
                            return (T) new HealthAssessmentV2ViewModel();
                        case 7:
                            // A new HealthResultRepository is made per ViewModel. The CloudFun
                            // repository, FirebaseAuth and the remote config repository passed
                            // alongside it are the shared cached objects.
                            return (T) new HealthResultCommonViewModel(new HealthResultRepository(AppComponent.getCloudFunRepository(this.viewModelComponent.appComponent)), this.viewModelComponent.appComponent.getFirebaseAuth(), AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 8:
                            return (T) new LanguageSettingsViewModel(AppComponent.getSessionRepository(this.viewModelComponent.appComponent));
                        case 9:
                            return (T) new LoginViewModel(this.viewModelComponent.appComponent.getFirebaseAuth(), AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 10:
                            // getAuthRepository adds a new GetOrganizationCodeUseCase, so this
                            // ViewModel needs the CloudFun chain as well as auth and the remote
                            // config repository.
                            return (T) new MainActivityViewModel(this.viewModelComponent.appComponent.getFirebaseAuth(), AppComponent.getUserRepository(this.viewModelComponent.appComponent), this.viewModelComponent.getAuthRepository());
                        case 11:
                            return (T) new MyAccountViewModel(AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 12:
                            // Both use cases wrap the same cached CloudFun repository.
                            // getCloudFunRepository is called twice here but builds at most once.
                            return (T) new OTPViewModel(new ValidateCodeUseCase(AppComponent.getCloudFunRepository(this.viewModelComponent.appComponent)), new GetOtpCodeUseCase(AppComponent.getCloudFunRepository(this.viewModelComponent.appComponent)), this.viewModelComponent.appComponent.getFirebaseAuth(), AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 13:
                            // Two of its three arguments reach the CloudFun repository, once
                            // through ValidateBrandCodeUseCase and once through getAuthRepository.
                            // Both calls return the same cached instance.
                            return (T) new OrganizationCodeViewModel(new ValidateBrandCodeUseCase(AppComponent.getCloudFunRepository(this.viewModelComponent.appComponent)), this.viewModelComponent.getAuthRepository(), AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 14:
                            return (T) new OutcomeViewModel(AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 15:
                            return (T) new PreTestCheckStatusViewModel(AppComponent.getSessionRepository(this.viewModelComponent.appComponent));
                        case 16:
                            return (T) new PreTestV3ViewModel(AppComponent.getSessionRepository(this.viewModelComponent.appComponent));
                        case 17:
                            // A new ScanRepository is made per ViewModel, around the shared
                            // CloudFun repository.
                            return (T) new ScanQRViewModel(this.viewModelComponent.appComponent.getFirebaseAuth(), new ScanRepository(AppComponent.getCloudFunRepository(this.viewModelComponent.appComponent)));
                        case 18:
                            return (T) new ScheduleSessionViewModel(AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 19:
                            // Depends only on FirebaseAuth, so creating it never builds the
                            // network chain.
                            return (T) new SignupViewModel(this.viewModelComponent.appComponent.getFirebaseAuth());
                        case 20:
                            // Java evaluates arguments left to right, so on a cold start the order
                            // is FirebaseAuth, then the CloudFun chain through
                            // ValidateBrandCodeUseCase, then getAuthRepository reusing that chain,
                            // then the remote config repository.
                            return (T) new SplashViewModel((this.viewModelComponent.appComponent.getFirebaseAuth()), new ValidateBrandCodeUseCase(AppComponent.getCloudFunRepository(this.viewModelComponent.appComponent)), this.viewModelComponent.getAuthRepository(), AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 21:
                            // StepViewModel pulls in most shared dependencies at once. The first
                            // call can trigger the whole network chain: CloudFun repository,
                            // Retrofit, OkHttp client and interceptors, plus the ElleLor chain and
                            // the remote config repository.
                            return (T) new StepViewModel(new StepTrackingRepository(AppComponent.getCloudFunRepository(this.viewModelComponent.appComponent)), new GetSectionJsonUseCase(AppComponent.getCloudFunRepository(this.viewModelComponent.appComponent)), new HealthResultRepository(AppComponent.getCloudFunRepository(this.viewModelComponent.appComponent)), this.viewModelComponent.appComponent.getFirebaseAuth(),
                                    AppComponent.getSessionRepository(this.viewModelComponent.appComponent), AppComponent.getUserRepository(this.viewModelComponent.appComponent), new TestResultRepository(AppComponent.getCloudFunRepository(this.viewModelComponent.appComponent)), new GetVaccineProvidersUseCase(AppComponent.getCloudFunRepository(this.viewModelComponent.appComponent)), new SessionBookingRepository(AppComponent.getElleLorRepository(this.viewModelComponent.appComponent)),
                                    ProvidersModule.provideContext(this.viewModelComponent.appComponent.applicationHolder));
                        case 22:
                            // Reuses the instance local declared in case 2. Switch cases share one
                            // scope in Java, and on this path the variable is assigned here before
                            // it is read.
                            instance = this.viewModelComponent.appComponent.stripHelper;
                            if (instance instanceof dagger.internal.MemoizedSentinel) {
                                synchronized (instance) {
                                    Object current = this.viewModelComponent.appComponent.stripHelper;
                                    if (current instanceof dagger.internal.MemoizedSentinel) {
                                        // A single ResourcesProvider built from the application
                                        // Context is shared by every StripViewModel.
                                        instance = new ResourcesProvider(ProvidersModule.provideContext(this.viewModelComponent.appComponent.applicationHolder));
                                        dagger.internal.DoubleCheck.reentrantCheck(this.viewModelComponent.appComponent.stripHelper, instance);
                                        this.viewModelComponent.appComponent.stripHelper = instance;
                                    } else instance = current;
                                }
                            }
                            // Cast back from the Object-typed stripHelper slot to the
                            // ResourcesProvider stored above.
                            return (T) new StripViewModel((ResourcesProvider) instance);
                        case 23:
                            return (T) new TakePictureViewModel(AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 24:
                            return (T) new TestStepViewModel(AppComponent.getSessionRepository(this.viewModelComponent.appComponent));
                        case 25:
                            return (T) new VaccineStatusViewModelV5(AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 26:
                            return (T) new VideoViewModel(AppComponent.getUserRepository(this.viewModelComponent.appComponent));
                        case 27:
                            return (T) new WelcomeMenuViewModel(AppComponent.getUserRepository(this.viewModelComponent.appComponent), AppComponent.getSessionRepository(this.viewModelComponent.appComponent));
                        default:
                            // Reached only with an id outside 0 to 27. The error carries the id so
                            // the provider can be identified.
                            throw new AssertionError(this.id);
                    }
                }
            }
        }

        /**
         * Collects the Activity for a new ActivityComponent. activity must be called before build,
         * or build throws.
         */
        public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
            public Activity activity;
            public final AppComponent appComponent;
            public final ActivityRetainedComponent activityRetainedComponent;

            public ActivityComponentBuilder(AppComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent) {
                this.appComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
            }

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                // Rejects null when the activity is set rather than at build.
                this.activity = dagger.internal.Preconditions.checkNotNull(activity);
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Throws if activity was never set.
                dagger.internal.Preconditions.checkBuilderRequirement(this.activity, Activity.class);
                return new ActivityComponent(this.appComponent, this.activityRetainedComponent, this.activity);
            }

        }

        /**
         * Activity scope. It supplies the inputs for the ViewModel factory and creates fragment
         * builders that point back to it.
         */
        public static final class ActivityComponent extends ActivityBaseHolder {
            public final AppComponent appComponent;

            public final ActivityRetainedComponent activityRetainedComponent;

            public final ActivityComponent self = this;

            public ActivityComponent(AppComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, Activity activity) {
                this.appComponent = applicationComponent;
                this.activityRetainedComponent = activityRetainedComponent;
            }

            @Override
            public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {

                // The Application is taken from the holder's context on every call and is never
                // cached, so each call builds a new InternalFactoryFactory with a new key set and lifecycle
                // builder.
                Application application = (Application) ProvidersModule.provideContext(this.appComponent.applicationHolder).getApplicationContext();
                // The cast just above already fails if the context is not an Application. This
                // check rejects a null one with the given message.
                Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");

                // The 22 ViewModel names for ids 6 through 27, in the same order as their entries
                // in getHiltViewModelMap.
                String[] remainingKeys = {
                        "com.zalvavo.bellahealth.presentation.healthassessment.HealthAssessmentV2ViewModel",
                        "com.zalvavo.bellahealth.presentation.healthassessment.HealthResultCommonViewModel",
                        "com.zalvavo.bellahealth.presentation.languagesettings.LanguageSettingsViewModel",
                        "com.zalvavo.bellahealth.presentation.signup.LoginViewModel",
                        "com.zalvavo.bellahealth.presentation.main.MainActivityViewModel",
                        "com.zalvavo.bellahealth.presentation.aboutme.MyAccountViewModel",
                        "com.zalvavo.bellahealth.presentation.signup.OTPViewModel",
                        "com.zalvavo.bellahealth.presentation.signup.OrganizationCodeViewModel",
                        "com.zalvavo.bellahealth.presentation.welcome.OutcomeViewModel",
                        "com.zalvavo.bellahealth.presentation.pretestque.PreTestCheckStatusViewModel",
                        "com.zalvavo.bellahealth.presentation.pretestque.PreTestV3ViewModel",
                        "com.zalvavo.bellahealth.presentation.scanqr.ScanQRViewModel",
                        "com.zalvavo.bellahealth.presentation.scheduleSession.ScheduleSessionViewModel",
                        "com.zalvavo.bellahealth.presentation.signup.SignupViewModel",
                        "com.zalvavo.bellahealth.presentation.splash.SplashViewModel",
                        "com.zalvavo.bellahealth.presentation.stepsystem.StepViewModel",
                        "com.zalvavo.bellahealth.presentation.strip.StripViewModel",
                        "com.zalvavo.bellahealth.presentation.takepicture.TakePictureViewModel",
                        "com.zalvavo.bellahealth.presentation.testque.TestStepViewModel",
                        "com.zalvavo.bellahealth.presentation.vaccinestatus.VaccineStatusViewModelV5",
                        "com.zalvavo.bellahealth.presentation.testque.VideoViewModel",
                        "com.zalvavo.bellahealth.presentation.welcomemenu.WelcomeMenuViewModel"};
                int sizeLimit = Integer.MAX_VALUE - 6;
                // Room for 28 keys: ids 0 to 5 are set below, and the other 22 are copied from
                // remainingKeys. For example, remainingKeys[0], the HealthAssessmentV2ViewModel
                // name, lands at keys[6], which matches provider id 6.
                Object[] keys = new Object[28];
                // These six names match the map entries that have provider ids 0 to 5.
                keys[0] = "com.zalvavo.bellahealth.presentation.analytics.AnalyticsViewModel";
                keys[1] = "com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListViewModel";
                keys[2] = "com.zalvavo.bellahealth.presentation.chat.ChatViewModel";
                keys[3] = "com.zalvavo.bellahealth.presentation.termsandcondition.DocViewModel";
                keys[4] = "com.zalvavo.bellahealth.presentation.faq.FaqViewModel";
                keys[5] = "com.zalvavo.bellahealth.presentation.camera.FragmentCameraViewModel";
                // the first six keys are set directly, the remaining 22 follow them
                System.arraycopy(remainingKeys, 0, keys, 6, 22);
                // ImmutableSet.copyOf takes the whole array, so its length, 28, is the key count. Changing one
                // without the other leaves null slots in the array or drops keys.
                ImmutableSet<String> keySet = (ImmutableSet) ImmutableSet.copyOf(keys);
                // A new lifecycle builder is made on each call. Any ViewModelComponent built from
                // it first needs a SavedStateHandle set.
                ViewModelLifecycleBuilder lifecycleBuilder = new ViewModelLifecycleBuilder(this.appComponent, this.activityRetainedComponent);
                // Hands the Application, the 28-name key set and the builder to the factory.
                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, keySet, lifecycleBuilder);
            }

            @Override
            public void inject(MainActivity activity) {
            }

            @Override
            public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
                // Passes itself along so fragment scopes can reach this activity's ViewModel
                // factory.
                return new FragmentComponentBuilder(this.appComponent, this.activityRetainedComponent, this.self);
            }

            /**
             * Collects the Fragment for a new fragment scope. fragment must be set before build,
             * as with the activity builder.
             */
            public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
                public Fragment fragment;
                public final AppComponent appComponent;
                public final ActivityRetainedComponent activityRetainedComponent;
                public final ActivityComponent activityComponent;

                public FragmentComponentBuilder(AppComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent) {
                    this.appComponent = applicationComponent;
                    this.activityRetainedComponent = activityRetainedComponent;
                    this.activityComponent = activityComponent;
                }

                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
                    return this;
                }

                @Override
                public ActivityFragmentInjector build() {
                    // Throws if fragment was never set.
                    dagger.internal.Preconditions.checkBuilderRequirement(this.fragment, Fragment.class);
                    return new ActivityFragmentInjector(this.appComponent, this.activityRetainedComponent, this.activityComponent, this.fragment);
                }

            }

            /**
             * Fragment scope. It keeps only the ActivityComponent, so its factory inputs come from
             * the activity.
             */
            public static final class ActivityFragmentInjector extends BaseScreenComponent {

                public final ActivityComponent activityComponent;

                public ActivityFragmentInjector(AppComponent applicationComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent, Fragment fragment) {
                    this.activityComponent = activityComponent;
                }

                @Override
                public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                    // Delegates to the activity, which builds a new factory on each call, so a
                    // fragment's factory has the same 28 keys as its activity's factory.
                    return this.activityComponent.getHiltInternalFactoryFactory();
                }

                @Override
                public void injectMainFragment(StripSheet stripSheet) {
                    // nothing
                }

                @Override
                public void inject(OrganizationCodeFragment organizationCodeFragment) {
                    // nothing
                }

                @Override
                public void inject(ChatFragment chatFragment) {
                    // nothing
                }

                @Override
                public void injectSplashFragment(SplashFragment splashFragment) {
                    // nothing
                }

                @Override
                public void injectSessionStatusScreen(WelcomeSessionStatusScreen fragment) {
                    // nothing
                }

                @Override
                public void inject(ToolbarFragment genericComponentInjector) {
                    // nothing
                }

                @Override
                public void attach(WelcomeNegativeResultFragment fragment) {
                    // nothing
                }

                @Override
                public void inject(BookingListFragment f) {

                }

                @Override
                public void bindFragment(WelcomePositiveResultFragment fragment) {
                    // nothing
                }

                @Override
                public void injectSettingsScreen(BookingListSheet bookingListSheet) {
                    // nothing
                }

                @Override
                public void afterTextChanged(FaqsFragment f) {

                }
            }
        }
    }

    /**
     * Builds the interceptor list once and returns the cached ArrayList itself, so every caller
     * shares one list object.
     */
    public final ArrayList<Interceptor> buildInterceptors() {
        Object instance = this.interceptors;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = this.interceptors;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    // The response interceptor is built first. Its AuthHeaders reads crash
                    // reporting and analytics, which fills both of those slots on this first call.
                    ApiResponseInterceptor apiResponseInterceptor = new ApiResponseInterceptor(new AuthHeaders(this.getObjectStorage(), this.getFirebaseAnalytics()));
                    ArrayList<Interceptor> list = new ArrayList<>();
                    // instance refers to the list before it is filled. The slot is written only
                    // after both interceptors are added, so no other thread sees a partly filled
                    // list.
                    instance = list;
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    // With Level NONE the logging interceptor writes nothing.
                    loggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);
                    // List order is logging first, then the response interceptor, and
                    // NetworkModule.provideOkHttpClient receives the list in that order.
                    list.add(loggingInterceptor);
                    list.add(apiResponseInterceptor);
                    dagger.internal.DoubleCheck.reentrantCheck(this.interceptors, instance);
                    this.interceptors = instance;
                } else instance = current;
            }
        }

        return (ArrayList<Interceptor>) instance;
    }

    /**
     * Caches the CloudFunApi proxy but returns a new CloudFunRepositoryImpl on each call.
     * getCloudFunRepository keeps the first one.
     */
    public final CloudFunRepositoryImpl buildCloudFunService() {
        Object instance = this.cloudFunService;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = this.cloudFunService;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    Retrofit retrofit = this.buildCloudFunRetrofit();
                    // Retrofit.create returns a proxy for the CloudFunApi interface that uses the
                    // CloudFun base address and the shared client.
                    instance = retrofit.create(CloudFunApi.class);
                    dagger.internal.DoubleCheck.reentrantCheck(this.cloudFunService, instance);
                    this.cloudFunService = instance;
                } else instance = current;
            }
        }

        CloudFunApi api = (CloudFunApi) instance;
        // FirebaseAuth is fetched after the proxy lock is released, so the auth lock is never held
        // together with the lock on this slot.
        return new CloudFunRepositoryImpl(api, this.getFirebaseAuth());
    }

    /**
     * Caches FirebaseAnalytics.getInstance for the application Context. AuthHeaders and the remote
     * config repository use it.
     */
    public final FirebaseAnalytics getFirebaseAnalytics() {
        Object instance = this.firebaseAnalytics;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = this.firebaseAnalytics;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    // The Context comes from the application holder, so analytics is tied to the
                    // application rather than to an activity.
                    Context context = ProvidersModule.provideContext(this.applicationHolder);
                    instance = FirebaseAnalytics.getInstance(context);
                    dagger.internal.DoubleCheck.reentrantCheck(this.firebaseAnalytics, instance);
                    this.firebaseAnalytics = instance;
                } else instance = current;
            }
        }

        return (FirebaseAnalytics) instance;
    }

    /**
     * Caches FirebaseAuth.getInstance, which the CloudFun repository, the remote config repository
     * and several ViewModels share.
     */
    public final FirebaseAuth getFirebaseAuth() {
        Object instance = this.firebaseAuth;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = this.firebaseAuth;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    instance = FirebaseAuth.getInstance();
                    dagger.internal.DoubleCheck.reentrantCheck(this.firebaseAuth, instance);
                    this.firebaseAuth = instance;
                } else instance = current;
            }
        }

        return (FirebaseAuth) instance;
    }

    /**
     * Caches the remote config and config cache objects but returns a new FirebaseRepository on
     * each call, and getUserRepository keeps the first. A cold call fills slots in this order:
     * remote config, analytics, crash reporting, auth, then config cache.
     */
    public final FirebaseRepository buildRemoteConfig() {
        Object remoteConfigInstance = this.remoteConfig;
        if (remoteConfigInstance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (remoteConfigInstance) {
                Object current = this.remoteConfig;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    // The remote config object is provided by RemoteConfigModule from appModule.
                    remoteConfigInstance = RemoteConfigModule.provideRemoteConfig(this.appModule);
                    dagger.internal.DoubleCheck.reentrantCheck(this.remoteConfig, remoteConfigInstance);
                    this.remoteConfig = remoteConfigInstance;
                } else remoteConfigInstance = current;
            }
        }
        // Cast from the Object slot. The value from RemoteConfigModule.provideRemoteConfig must be
        // a FirebaseRemoteConfig, or this line throws ClassCastException.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseRemoteConfig = (com.google.firebase.remoteconfig.FirebaseRemoteConfig) remoteConfigInstance;
        FirebaseAnalytics firebaseAnalytics = this.getFirebaseAnalytics();
        com.google.firebase.crashlytics.FirebaseCrashlytics objectStorage = this.getObjectStorage();
        FirebaseAuth firebaseAuth1 = this.getFirebaseAuth();
        // A second lazily filled slot, handled the same way with its own sentinel lock, taken
        // after the first lock has been released.
        Object instance = this.configCache;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = this.configCache;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    instance = ProvidersModule.provideConfigCache(this.appModule);
                    dagger.internal.DoubleCheck.reentrantCheck(this.configCache, instance);
                    this.configCache = instance;
                } else instance = current;
            }
        }

        // The config cache value is cast to a Firebase DatabaseReference here. The Context is
        // passed last.
        return new FirebaseRepository(firebaseRemoteConfig, firebaseAnalytics, objectStorage, firebaseAuth1, (com.google.firebase.database.DatabaseReference) instance, ProvidersModule.provideContext(this.applicationHolder));
    }

    /**
     * Builds the ElleLor Retrofit once, with the shared OkHttpClient, a Gson converter and
     * ModuleConfig.backendUrl as the base address.
     */
    public final Retrofit buildElleLorRetrofit() {
        Object instance = this.elleLorRetrofit;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = this.elleLorRetrofit;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    // Takes the okHttpClient lock while the lock on this slot is held.
                    // buildCloudFunRetrofit does the same, so the client is built by whichever
                    // Retrofit is requested first.
                    OkHttpClient client = this.buildOkHttpClient();
                    instance = new Retrofit.Builder().client(client).addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(ModuleConfig.backendUrl()).build();
                    dagger.internal.DoubleCheck.reentrantCheck(this.elleLorRetrofit, instance);
                    this.elleLorRetrofit = instance;
                } else instance = current;
            }
        }

        return (Retrofit) instance;
    }

    /**
     * Built once and reused, sharing the same OkHttpClient as the ElleLor Retrofit but with its
     * own base address.
     */
    public final Retrofit buildCloudFunRetrofit() {
        Object instance = this.cloudFunRetrofit;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = this.cloudFunRetrofit;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    OkHttpClient client = this.buildOkHttpClient();
                    // Same construction as buildElleLorRetrofit, except that the base address
                    // comes from ModuleConfig.cloudFunUrl.
                    instance = new Retrofit.Builder().client(client).addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(ModuleConfig.cloudFunUrl()).build();
                    dagger.internal.DoubleCheck.reentrantCheck(this.cloudFunRetrofit, instance);
                    this.cloudFunRetrofit = instance;
                } else instance = current;
            }
        }

        return (Retrofit) instance;
    }

    /**
     * The ElleLorFunApi proxy is cached in elleLorService, but each call returns a new
     * ElleLorRepositoryImpl around it. getElleLorRepository caches the first one.
     */
    public final ElleLorRepositoryImpl buildElleLorService() {
        Object instance = this.elleLorService;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = this.elleLorService;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    Retrofit retrofit = this.buildElleLorRetrofit();
                    // Retrofit.create returns a proxy for ElleLorFunApi whose calls use the
                    // ElleLor base address and the shared client.
                    instance = retrofit.create(ElleLorFunApi.class);
                    dagger.internal.DoubleCheck.reentrantCheck(this.elleLorService, instance);
                    this.elleLorService = instance;
                } else instance = current;
            }
        }

        ElleLorFunApi api = (ElleLorFunApi) instance;
        return new ElleLorRepositoryImpl(api);
    }

    /**
     * Caches the object from StorageModule.provideObjectStorage and returns it as
     * FirebaseCrashlytics. The cast throws if the provider returns another type.
     */
    public final com.google.firebase.crashlytics.FirebaseCrashlytics getObjectStorage() {
        Object instance = this.objectStorage;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = this.objectStorage;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    instance = StorageModule.provideObjectStorage(this.appModule);
                    dagger.internal.DoubleCheck.reentrantCheck(this.objectStorage, instance);
                    this.objectStorage = instance;
                } else instance = current;
            }
        }

        return (com.google.firebase.crashlytics.FirebaseCrashlytics) instance;
    }

    /**
     * One OkHttpClient is shared by both Retrofit instances, so both the ElleLor and CloudFun
     * calls pass through the same interceptors.
     */
    public final OkHttpClient buildOkHttpClient() {
        Object instance = this.okHttpClient;
        if (instance instanceof dagger.internal.MemoizedSentinel) {
            synchronized (instance) {
                Object current = this.okHttpClient;
                if (current instanceof dagger.internal.MemoizedSentinel) {
                    // Client settings come from moduleConfig. The interceptor list is built or
                    // fetched first, under its own lock nested inside this one.
                    instance = NetworkModule.provideOkHttpClient(this.moduleConfig, this.buildInterceptors());
                    dagger.internal.DoubleCheck.reentrantCheck(this.okHttpClient, instance);
                    this.okHttpClient = instance;
                } else instance = current;
            }
        }

        return (OkHttpClient) instance;
    }

}
