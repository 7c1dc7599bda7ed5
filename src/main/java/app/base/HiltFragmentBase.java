package app.base;

import dagger.hilt.internal.GeneratedComponent;

import retained.RetainedEntryPoint;

/**
 * Fragment-level generated component type that also exposes retained entry points.
 */
public abstract class HiltFragmentBase implements RetainedEntryPoint, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, GeneratedComponent {
}
