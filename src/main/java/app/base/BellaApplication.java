package app.base;

import android.app.Application;

import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Builds the application component lazily through componentManager.
 */
public abstract class BellaApplication extends Application implements GeneratedComponentManager {

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(
            new dagger.hilt.android.internal.managers.ComponentSupplier() {

            });

    @Override
    public final Object generatedComponent() {
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        ((AppInjector) this.generatedComponent()).inject((AppController) this);
        super.onCreate();
    }
}
