package app.main;

import androidx.lifecycle.ViewModelProvider;

import app.onboarding.ThemedActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base class for MainActivity that wires in Hilt dependency injection. It builds the activity's
 * component lazily and registers a listener that injects dependencies once a context is available.
 */
public abstract class MainActivityBase extends ThemedActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injected = false;
  public MainActivityBase() {
    addOnContextAvailableListener(new MainActivityInjector(this));
  }
  @Override
  public final Object generatedComponent() {
    // Double-checked locking: the volatile field plus the lock make sure only one
    // ActivityComponentManager is created, even if two threads ask at the same time.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(MainActivityBase.this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models are built through Hilt's activity factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
