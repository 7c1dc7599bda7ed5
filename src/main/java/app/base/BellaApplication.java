package app.base;

import android.app.Application;

import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

import di.module.AppModule;
import di.module.ModuleConfig;

/**
 * Builds the application component lazily through componentManager.
 */
public abstract class BellaApplication extends Application implements GeneratedComponentManager {

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(
            new dagger.hilt.android.internal.managers.ComponentSupplier() {
                /**
                 * Builds the application component, AppComponent, around this application. The
                 * component is named by its class name, so this base compiles ahead of it (the
                 * component names every repository and screen, and the screens reach the
                 * application through this base).
                 */
                @Override
                public Object get() {
                    try {
                        return Class.forName("app.base.AppComponent")
                                .getConstructor(ApplicationContextModule.class, AppModule.class, ModuleConfig.class)
                                .newInstance(new ApplicationContextModule(BellaApplication.this), new AppModule(), new ModuleConfig());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("The application component could not be built", e);
                    }
                }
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
