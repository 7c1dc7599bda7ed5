package app.base;

import dagger.hilt.internal.GeneratedComponent;

import retained.RetainedEntryPoint;

/**
 * Fragment-level generated component type that also exposes retained entry points.
 */
public abstract class HiltFragmentBase implements RetainedEntryPoint, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
