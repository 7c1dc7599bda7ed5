/*
 * Supplies the application Context by delegating to Hilt's ApplicationContextModule factory, and
 * the root reference of the default Firebase Realtime Database instance.
 */
package di.module;

import android.content.Context;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import java.util.Objects;

public final class ProvidersModule {

    public static Context provideContext(ApplicationContextModule applicationHolder) {
        return ApplicationContextModule_ProvideContextFactory.provideContext(applicationHolder);
    }

    /**
     * The root reference of the default Firebase database.
     */
    public static DatabaseReference provideConfigCache(AppModule app) {
        // app is only checked for null; nothing from it is used to obtain the reference.
        Objects.requireNonNull(app);
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        Objects.requireNonNull(reference, "Cannot return null from a non-@Nullable @Provides method");
        return reference;
    }
}
