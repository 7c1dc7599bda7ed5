/*
 * Context-available listener that injects MainActivity's dependencies through the activity's
 * generated component.
 */
package app.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.zalvavo.bellahealth.presentation.main.MainActivity;

public class MainActivityInjector implements OnContextAvailableListener {
  public final MainActivityBase activity;
  public MainActivityInjector(MainActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    MainActivityBase activity = this.activity;
    // The injected flag makes injection run only once per activity instance. The cast requires the
    // activity to be a MainActivity.
    if (!activity.injected) {
      activity.injected = true;
      ((MainActivityInjectorInterface) activity.generatedComponent()).inject((MainActivity) activity);
    }
  }
}
