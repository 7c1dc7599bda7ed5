/*
 * Three static helpers, each a thin wrapper over one resource API of the given Context; nothing is
 * cached.
 */
package extensions;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Context helpers for reading bundled files and drawables.
 */
public final class ContextExtensions {

    /**
     * Reads the whole asset file as UTF-8 text. A missing asset throws.
     */
    public static String fromAssets(Context context, String fileName) {
        try (InputStream input = context.getAssets().open(fileName)) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The stream is closed by try-with-resources either way; an IOException is rethrown
            // unchecked with the asset name and kept as the cause.
            throw new IllegalStateException("Cannot read asset " + fileName, e);
        }
    }

    /**
     * The id of the drawable resource named by name, or 0 when there is none.
     */
    public static int placeholderDrawable(Context context, String name) {
        // The name is looked up at each call within the app's own package, only among drawables.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * The drawable with the given resource id; an unknown id throws.
     */
    public static Drawable applyDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
