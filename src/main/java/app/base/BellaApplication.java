package app.base;

import android.app.Application;

import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import component.ComponentManager;

/**
 * Builds the application component lazily through componentManager.
 */
public abstract class BellaApplication extends Application implements ComponentManager {

    public final dagger.hilt.android.internal.managers.d_2 componentManager = new dagger.hilt.android.internal.managers.d_2(
            new dagger.hilt.android.internal.managers.e_2() {

            });

    @Override
    public final Object generatedComponent() {
        return this.componentManager.r();
    }

    @Override
    public void onCreate() {
        ((AppInjector) this.generatedComponent()).inject((AppController) this);
        super.onCreate();
    }
}
