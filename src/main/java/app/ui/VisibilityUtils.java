/*
 * Stateless static helpers. One passes the heading flag to ViewCompat so it works on all API
 * levels; the other maps a boolean to VISIBLE or GONE.
 */
package app.ui;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Small view helpers the screens use for visibility and accessibility flags.
 */
public final class VisibilityUtils {

    /**
     * Private constructor: the class holds only static helpers.
     */
    private VisibilityUtils() {
    }

    // Marks the view as a heading (or not) for accessibility services.
    public static void setAccessibilityHeading(View view, boolean isHeading) {
        ViewCompat.setAccessibilityHeading(view, isHeading);
    }

    // Shows the view, or removes it from the layout when not visible.
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
