/*
 * Singleton that keeps the injected Context and resolves string resource ids through it.
 */
package di.module;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class ResourcesProvider {

    public final Context context;

    @Inject
    public ResourcesProvider(Context context) {
        this.context = context;
    }

    /**
     * Throws if the id names no string resource.
     */
    public final String getString(int stringResId) {
        return context.getString(stringResId);
    }
}
