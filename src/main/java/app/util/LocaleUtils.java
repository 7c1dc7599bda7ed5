/*
 * Reads the saved language code from shared preferences, with a fallback for when there is none.
 */
package app.util;

import android.content.Context;

import java.util.Locale;

/**
 * The language the user picked on the language settings screen, which stores its code under
 * "StoreLanguage" in the "LanguagePreferenceForApp" preferences.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /**
     * The stored language code, or the device's default language while none has been picked.
     */
    public static String getLanguage(Context context) {
        String language = context.getSharedPreferences("LanguagePreferenceForApp", Context.MODE_PRIVATE).getString("StoreLanguage", null);
        // An empty stored code counts as unset. Once BaseContextWrapper.wrap has run, the default
        // locale is the language it applied, not necessarily the device's.
        if (language == null || language.isEmpty()) {
            return Locale.getDefault().getLanguage();
        }
        return language;
    }
}
