package di.module;

import android.content.Context;
import android.text.TextUtils;

import bc.l_2;

import com.google.android.gms.common.internal.i_2;

import d.h_2;

import java.util.Objects;

import yb.x_2;

public final class ProvidersModule {

    public static Context provideContext(zl.a_2 applicationHolder) {
        Context context = applicationHolder.a;
        // Fails fast if the holder has no context yet, rather than injecting null.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }

    public static tb.e_2 provideConfigCache(AppModule app) {
        Objects.requireNonNull(app);
        ua.d_2 firebaseApp = ua.d_2.c();
        firebaseApp.a();
        String databaseUrl = firebaseApp.c.c;
        if (databaseUrl == null) {
            firebaseApp.a();
            if (firebaseApp.c.g == null) {
                throw new tb.c_2("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            // Fall back to the project's default database URL
            StringBuilder builder = new StringBuilder().append("https://");
            firebaseApp.a();
            databaseUrl = h_2.a(builder, firebaseApp.c.g, "-default-rtdb.firebaseio.com");
        }
        tb.h_2 database;
        // Lookup of the database instance is serialized across threads by locking on the class.
        synchronized (tb.h_2.class) {
            if (TextUtils.isEmpty(databaseUrl)) {
                throw new tb.c_2("Failed to get FirebaseDatabase instance: Specify DatabaseURL within FirebaseApp or from your getInstance() call.");
            }
            i_2.j(firebaseApp, "Provided FirebaseApp must not be null.");
            firebaseApp.a();
            tb.i_2 component = firebaseApp.d.a(tb.i_2.class);
            i_2.j(component, "Firebase Database component is not present.");
            bc.f_2 parsedUrl = l_2.c(databaseUrl);
            // The URL must name the database root. Any path segment is rejected, even if the host
            // is valid.
            if (!parsedUrl.b.isEmpty()) {
                throw new tb.c_2("Specified Database URL '" + databaseUrl
                        + "' is invalid. It should point to the root of a Firebase Database but it includes a path: "
                        + parsedUrl.b.toString());
            }
            database = component.a(parsedUrl.a);
        }
        // database.c is created lazily under the instance lock, so concurrent callers share one
        // and line 270 never sees null.
        synchronized (database) {
            if (database.c == null) {
                Objects.requireNonNull(database.a);
                database.c = x_2.a(database.b, database.a, database);
            }
        }
        return new tb.e_2(database.c, yb.i_2.u);
    }
}
