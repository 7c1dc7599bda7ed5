package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.api.ConsentManager;
import app.main.DialogHolder;
import app.timer.FeatureFlags;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.main.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import prefs.PreferenceStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app as the start command opens it, with the stand-in backend running, and the steps a user takes on it. */
public final class Screens {
  /** Drives the lifecycle of the activity that open() started last, as the system does when the app leaves and returns. */
  public static ActivityController<MainActivity> controller;

  public static MainActivity open() {
    Backend.start();
    // A newly installed app: no organisation response, consent status, dialog, flag change, signed-in user,
    // preferences or stored data yet (an earlier test's stay in the statics and the stand-ins).
    AppController.setOrganizationCodeResp(null);
    ConsentManager.consentStatus = null;
    DialogHolder.dialog = null;
    DialogHolder.progressDialog = null;
    FeatureFlags.bottomSheetEnabled = true;
    FirebaseAuth.getInstance().signOut();
    FirebaseDatabase.getInstance().getReference().setValue(null);
    PreferenceStore.sharedPreferences = null;
    PreferenceStore.INSTANCE.init(RuntimeEnvironment.getApplication());
    controller = Robolectric.buildActivity(MainActivity.class);
    giveActivityItsDisplay(controller.get());
    MainActivity activity = controller.setup().get();
    idle();
    return activity;
  }

  /**
   * A device gives an activity an activity context, which has a display (the booking sheet measures the
   * screen through it); Robolectric's activity context is a plain one, so it is marked as an activity's.
   */
  public static void giveActivityItsDisplay(Activity activity) {
    Context base = activity.getBaseContext();
    while (base instanceof ContextWrapper) {
      base = ((ContextWrapper) base).getBaseContext();
    }
    try {
      Field type = base.getClass().getDeclaredField("mContextType");
      type.setAccessible(true);
      type.setInt(base, 2); // ContextImpl.CONTEXT_TYPE_ACTIVITY
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * WorkManager's own initializer, which the libraries' merged manifest runs on a device at each start
   * of the app; the instance of an earlier test's app is dropped first.
   */
  public static void initWorkManager() {
    WorkManagerImpl.setDelegate(null);
    WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
  }

  public static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Lets the main looper run (and the backend answer) until the condition holds, for at most ten seconds. */
  public static void waitUntil(BooleanSupplier condition) {
    long deadline = System.currentTimeMillis() + 10_000;
    boolean reached;
    while (!(reached = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }
    assertTrue("condition not reached in time", reached);
  }

  public static int destination(MainActivity activity) {
    return activity.getNavigator().getCurrentDestination().getId();
  }

  public static void waitForScreen(MainActivity activity, int id) {
    waitUntil(() -> destination(activity) == id);
  }

  public static void type(MainActivity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
    idle();
  }

  public static void click(MainActivity activity, int id) {
    View v = activity.findViewById(id);
    v.performClick();
    idle();
  }
}
