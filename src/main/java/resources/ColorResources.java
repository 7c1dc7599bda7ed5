/*
 * Thin static wrappers over Context.getColor and Context.getDrawable that hold no state; Resolver
 * and Lookup add nothing and only inherit ColorCompat's static getColor, so all three resolve a
 * color the same way.
 */
package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Resolves color and drawable resources against a context's theme.
 */
public final class ColorResources {

    public static final ColorResources INSTANCE = new ColorResources();

    /**
     * Lock object that callers read before a lookup; the lookups below do not take it.
     */
    public static final Object LOCK = new Object();
    /**
     * The same object as LOCK under a second name, so synchronizing on either one excludes the
     * other.
     */
    public static final Object lock = LOCK;

    public static class ColorCompat {
        public static int getColor(Context context, int id) {
            return context.getColor(id);
        }
    }

    public static final class Resolver extends ColorCompat {
    }

    public static final class Lookup extends ColorCompat {
    }

    public static final class DrawableCompat {
        public static Drawable getDrawable(Context context, int id) {
            return context.getDrawable(id);
        }
    }
}
