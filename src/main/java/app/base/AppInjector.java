/*
 * Declares the single injection hook that fills an AppController's dependencies.
 */
package app.base;

import com.zalvavo.bellahealth.presentation.appcontroller.AppController;

public interface AppInjector {
   void inject(AppController appController);
}
