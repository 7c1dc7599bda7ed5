/*
 * A process-wide singleton, reached through three equivalent accessors, whose getLanguage falls
 * back to the default locale's language tag (such as en-US) while language is null.
 */
package utils;

import java.util.Locale;

/**
 * Holds the conversation language. The engagement configuration sets it; a logout resets it to
 * null, and while it is null the device's language is used.
 */
public class LanguageManager {
    public static final LanguageManager INSTANCE = new LanguageManager();

    public volatile String language;

    public static LanguageManager getInstance() {
        return INSTANCE;
    }

    public static LanguageManager get() {
        return INSTANCE;
    }

    public static LanguageManager instance() {
        return INSTANCE;
    }

    public String getLanguage() {
        // Read once into a local, so a reset to null from another thread cannot fall between the
        // null check and the return.
        String current = this.language;
        if (current != null) {
            return current;
        }
        return Locale.getDefault().toLanguageTag();
    }
}
