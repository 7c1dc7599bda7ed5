/*
 * Lets subclasses take over filling accessibility events while a separate default delegate stays
 * available.
 */
package ui.listeners;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility delegate whose subclasses fill the event through populateAccessibilityEvent; the
 * default population is reached through delegate.
 */
public abstract class BaseAccessibilityDelegate extends View.AccessibilityDelegate {
    public final View.AccessibilityDelegate delegate = new View.AccessibilityDelegate();

    public abstract void populateAccessibilityEvent(View host, AccessibilityEvent event);

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        populateAccessibilityEvent(host, event);
    }
}
