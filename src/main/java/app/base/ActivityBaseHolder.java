package app.base;

import app.main.MainActivityInjectorInterface;

import dagger.hilt.internal.GeneratedComponent;

import hiltsupport.HiltViewModelFactoryBuilder;

/**
 * Bundles the activity-level injection interfaces into one generated component type.
 */
public abstract class ActivityBaseHolder implements MainActivityInjectorInterface, HiltViewModelFactoryBuilder.ViewModelFactoriesEntryPoint,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
