/*
 * Declares the singleton-scoped application component type, pairing AppInjector with the entry
 * point for building activity-retained components.
 */
package app.base;

import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

@Singleton
public abstract class AppSingletonComponent implements AppInjector, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
}
