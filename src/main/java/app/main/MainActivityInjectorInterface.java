/*
 * Component contract that injects dependencies into a MainActivity instance.
 */
package app.main;

import com.zalvavo.bellahealth.presentation.main.MainActivity;

public interface MainActivityInjectorInterface {
  void inject(MainActivity activity);
}
