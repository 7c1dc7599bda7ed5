/*
 * Runs process-wide startup as the Application subclass. onCreate stores the instance, opens
 * PreferenceStore, registers the lifecycle observer and runs AppInitializer. It then sets up the
 * messaging SDK: it fills the ServiceLocator's components, starts analytics, installs a shared
 * uncaught-exception handler and wraps the caller's init callback in a MonitoringInitCallback.
 * Finally it either reports invalid properties, starts initialization, or reports success at once
 * if the SDK is already initialized. Static fields hold app-wide state such as the last
 * organization code response and a per-process session id.
 */
package com.zalvavo.bellahealth.presentation.appcontroller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;

import java.util.Objects;
import java.util.UUID;

import app.base.BellaApplication;
import app.base.ChatInitListener;
import app.startup.AppInitializer;
import app.task.LruCache;
import app.task.MessagingConfig;
import app.timer.BaseContextWrapper;
import app.util.IdFormatter;

import kotlin.jvm.internal.Intrinsics;

import messaging.analytics.AnalyticsManager;
import messaging.api.AnalyticsEvent;
import messaging.api.AnalyticsHolder;
import messaging.api.ApiVersion;
import messaging.api.EventProperty;
import messaging.api.EventTracker;
import messaging.api.ApiMethod;
import app.tasks.TaskQueue;
import app.analytics.TrackerWrapper;
import messaging.crash.SdkExceptionHandler;
import messaging.info.EnvironmentInfo;
import messaging.init.ChatInitProperties;
import app.monitoring.ConversationLauncher;
import app.monitoring.MonitoringInitCallback;
import core.AppComponents;
import app.session.ConnectivityMonitor;
import app.events2.ServiceLocator;
import logging.Logger;
import app.conversation3.ConversationAnalytics;
import messaging.params.MonitoringParams;
import prefs.PreferenceStore;

public final class AppController extends BellaApplication {

  public static AppController instance;

  public static GetOrganizationCodeResp organizationCodeResp;

  public static BookingSuccessResponse bookingSuccessResponse;

  public static boolean initialized;

  // Whether the V2 pretest answers are also cached while the step flow runs; off unless set.
  public static boolean preTestV2Enabled;

  /**
   * Generated once when the class loads, from a random UUID passed through IdFormatter, so it
   * stays the same for the rest of the process.
   */
  public static final String sessionId = IdFormatter.format(UUID.randomUUID().toString());

  public static final AppController EMPTY = null;

  // Registered with the process lifecycle in onCreate
  public DefaultLifecycleObserver lifecycleHandler = new DefaultLifecycleObserver(){};

  /**
   * Replaces the stored response, including with null, and logs its string form at error level; a
   * null argument logs the text "null".
   */
  public static final void setOrganizationCodeResp (GetOrganizationCodeResp organizationCodeResp) {
    AppController.organizationCodeResp = organizationCodeResp;
    Log.e("setConfigResp data>>",  organizationCodeResp+"");
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Assigned first so static callers can reach the application as soon as onCreate runs; before
    // that point the field is null.
    instance = this;
    // Opened before anything else runs, so every screen reads and writes the same stored values.
    PreferenceStore.INSTANCE.init(this);
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this.lifecycleHandler);
    AppInitializer.initialize(this);
    MonitoringParams sdkConfig = new MonitoringParams("YOUR_APP_INSTALL_ID");
    ChatInitProperties initProperties = new ChatInitProperties(
            "YOUR_BRAND_ID",
            "YOUR_APP_ID",
            new ChatInitListener());
    initProperties.monitoringParams = sdkConfig;
    String previousBrandId = ConversationLauncher.brandId;
    Context context = this;
    String appInstall = initProperties.appId;
    ApiVersion api = ApiVersion.VERSION_2;
    Context applicationContext = context.getApplicationContext();
    ServiceLocator serviceLocator = ServiceLocator.getInstance();
    String appId = initProperties.brandId;
    String appSecret = initProperties.appId;
    // The components container is created only if no earlier call has set it; otherwise the
    // existing one is reused.
    if (serviceLocator.components == null) {
      serviceLocator.components = new AppComponents();
    }
    // Passes the device's network going down or coming back on to the connections (ConnectionsController)
    new ConnectivityMonitor();
    Objects.requireNonNull((AppComponents) serviceLocator.components);
    // Receives initProperties.brandId and initProperties.appId, held in locals named appId and
    // appSecret.
    AnalyticsManager.instance.initAnalyticsService(applicationContext, appId, appSecret);
    // This start time is passed to both logInitialize calls below and to the
    // MonitoringInitCallback.
    long sdkStartTime = System.currentTimeMillis();

    Context applicationContext1 = context.getApplicationContext();
    Logger logger = Logger.INSTANCE;
    logger.info("EvdeDex", "=== Initializing EvdeDex SDK ===", null);
    logger.debug("EvdeDex", EnvironmentInfo.describe(applicationContext1, "EvdeDex Environment Details", appInstall));

    Thread currentThread = Thread.currentThread();
    Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.currentThread().getUncaughtExceptionHandler();
    // Locks on the string literal so the shared SdkExceptionHandler is built at most once,
    // wrapping whatever handler the current thread had before. It is then installed on the thread
    // running onCreate.
    synchronized ("SDKUncaughtExceptionHandler") {
      if (SdkExceptionHandler.instance == null) {
        SdkExceptionHandler.instance = new SdkExceptionHandler(defaultUncaughtExceptionHandler);
      }
    }
    currentThread.setUncaughtExceptionHandler(SdkExceptionHandler.instance);

    // Keeps the caller's callback, cast to TaskQueue, before initProperties gets the
    // MonitoringInitCallback wrapper in its place, so the branches below can notify the caller
    // directly.
    TaskQueue monitoringInitCallback = (TaskQueue) initProperties.initCallback;

    initProperties.initCallback = new MonitoringInitCallback(initProperties, api, sdkStartTime, monitoringInitCallback, applicationContext1);

    // With the two non-empty literals set above, TextUtils.isEmpty is false for both ids, so this
    // failure branch is skipped.
    if (TextUtils.isEmpty(initProperties.brandId) || TextUtils.isEmpty(initProperties.appId)) {

      if (monitoringInitCallback != null) {
        monitoringInitCallback.onInitFailed(new Exception("InitEvdeDexProperties not valid or missing parameters."));
      }
      logger.warn("EvdeDex", "Invalid InitEvdeDexProperties!", null);
      ConversationLauncher.monitoringSdk.logInitialize(api, sdkStartTime, "InitEvdeDexProperties not valid or missing parameters.");
    } else if (!ConversationLauncher.isInitialized()) {
      ConversationLauncher.brandId = initProperties.brandId;
      LruCache lruCache = LruCache.getInstance();
      logger.info("EvdeDex", "Getting SDK Version Name", null);
      ConversationAnalytics reporter = ConversationLauncher.monitoringSdk;
      String brandId = ConversationLauncher.brandId;
      Objects.requireNonNull(reporter);
      TrackerWrapper analyticsComponent = AnalyticsHolder.ConversationAnalytics.INSTANCE;
      EventTracker tracker = analyticsComponent.tracker;
      Objects.requireNonNull(tracker);
      if (brandId != null && brandId.length() > 0) {
        tracker.brandId = brandId;
      }
      analyticsComponent.tracker.track(new AnalyticsEvent(ApiMethod.GET_SDK_VERSION, new EventProperty("lp_sdk_version", "5.7.1")));

      lruCache.initialize(applicationContext1, new MessagingConfig(initProperties, "5.7.1"));
    } else {
      // When the SDK is already initialized, it logs initialization without an error message and
      // calls onInitSucceed on the caller's callback.
      ConversationLauncher.monitoringSdk.logInitialize(api, sdkStartTime, null);
      monitoringInitCallback.onInitSucceed();
    }


  }

  /**
   * Wraps the base context before the Application attaches it, so the application's own context is
   * the wrapped one.
   */
  @Override
  public void attachBaseContext(Context base) {
    Intrinsics.checkNotNullParameter(base, "base");
    super.attachBaseContext(BaseContextWrapper.wrap(base));
  }
}
