/*
 * Builds a context whose configuration carries the stored language, so any resources read through
 * it resolve in that language.
 */
package app.timer;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

import app.util.LocaleUtils;

/**
 * Wraps a base context so its resources use the language picked in the app's language settings;
 * the application and the activities attach their base context through wrap.
 */
public class BaseContextWrapper extends ContextWrapper {
    public BaseContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context) {
        Locale locale = new Locale(LocaleUtils.getLanguage(context));
        // Also replaces the process-wide default locale. After this, the fallback in
        // LocaleUtils.getLanguage returns the language applied last, not the device's.
        Locale.setDefault(locale);
        // Copies the current configuration so that only the locale differs; the resources of the
        // context passed in are left as they were.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new BaseContextWrapper(context.createConfigurationContext(configuration));
    }
}
