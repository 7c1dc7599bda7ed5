/*
 * Accessibility delegate that, each time an event is populated for the host, first forwards to the
 * base delegate. It then marks the host clickable but not long-clickable, so assistive services
 * are offered a click action only.
 */
package ui.listeners;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

import ui.listeners.BaseAccessibilityDelegate;

/**
 * Accessibility delegate used to support talkback click action
 */
public class AttachmentClickAccessibilityDelegate extends BaseAccessibilityDelegate {
    @Override
    public void populateAccessibilityEvent(View host, AccessibilityEvent event) {
        delegate.onPopulateAccessibilityEvent(host, event);
        host.setClickable(true);
        host.setLongClickable(false);
    }

    public AttachmentClickAccessibilityDelegate(AmsEnterMessage message) {}
}
