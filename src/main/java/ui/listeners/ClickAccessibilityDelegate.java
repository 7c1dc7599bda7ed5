/*
 * Accessibility delegate that, on every populated event, forwards to the base delegate. It then
 * sets the host clickable and not long-clickable, so screen readers expose a plain click action
 * for it.
 */
package ui.listeners;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

import ui.listeners.BaseAccessibilityDelegate;

/**
 * Accessibility delegate used to support talkback click action
 */
public class ClickAccessibilityDelegate extends BaseAccessibilityDelegate {

    @Override
    public void populateAccessibilityEvent(View host, AccessibilityEvent event) {
        delegate.onPopulateAccessibilityEvent(host, event);
        host.setClickable(true);
        host.setLongClickable(false);
    }

    public ClickAccessibilityDelegate(AmsEnterMessage message) {}
}
