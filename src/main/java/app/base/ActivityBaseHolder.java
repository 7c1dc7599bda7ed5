/*
 * Declares the activity-level Hilt component type, joining ActivityComponent and the main
 * activity's injector with the entry points for default view-model factories and for building
 * fragment components.
 */
package app.base;

import app.main.MainActivityInjectorInterface;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ActivityBaseHolder implements ActivityComponent, MainActivityInjectorInterface, DefaultViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
