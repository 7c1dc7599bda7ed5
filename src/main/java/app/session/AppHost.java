package app.session;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import auth.ConsumerManager;
import events.EventManager;
import messaging.api.EventTracker;

/**
 * Process-wide host of the messaging infrastructure: the application context, a main-thread
 * handler, the consumer manager and the event manager service. The context, the consumer manager
 * and the initialized flag are filled in when the infrastructure is initialized.
 */
public class AppHost {
    public static final AppHost instance = new AppHost();

    public Context applicationContext;
    public final Handler applicationHandler;
    public boolean initialized;
    public ConsumerManager consumerManager;
    public final EventManager eventManagerService;
    public final EventTracker analyticsService = new EventTracker();

    public AppHost() {
        this.applicationHandler = new Handler(Looper.getMainLooper());
        this.eventManagerService = new EventManager();
    }

    public Context getApplicationContext() {
        return this.applicationContext;
    }

    public Handler getApplicationHandler() {
        return this.applicationHandler;
    }

    /**
     * Runs the task later on the main thread, also when called from the main thread.
     */
    public void postOnMainThread(Runnable runnable) {
        this.applicationHandler.post(runnable);
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public ConsumerManager getConsumerManager() {
        return this.consumerManager;
    }

    public EventManager getEventManagerService() {
        return this.eventManagerService;
    }

    public EventTracker getAnalyticsService() {
        return this.analyticsService;
    }

    /**
     * The host app's version name, or null when the package cannot be read.
     */
    public String getHostVersion() {
        try {
            return this.applicationContext.getPackageManager().getPackageInfo(this.applicationContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
