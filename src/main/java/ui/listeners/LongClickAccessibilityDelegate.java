/*
 * Accessibility delegate that, on every populated event, forwards to the base delegate. It then
 * sets the host long-clickable and not clickable, so screen readers expose only a long-press
 * action for it.
 */
package ui.listeners;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

import ui.listeners.BaseAccessibilityDelegate;

/**
 * Accessibility delegate to support long click for talkback
 */
public class LongClickAccessibilityDelegate extends BaseAccessibilityDelegate {

    @Override
    public void populateAccessibilityEvent(View host, AccessibilityEvent event) {
        delegate.onPopulateAccessibilityEvent(host, event);
        host.setClickable(false);
        host.setLongClickable(true);
    }

    public LongClickAccessibilityDelegate(AmsEnterMessage message) {}
}
