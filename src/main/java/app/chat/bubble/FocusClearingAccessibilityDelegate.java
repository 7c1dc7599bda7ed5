/*
 * Accessibility delegate that lets the default code fill in a view's node info and then overrides
 * it, so the node reports no accessibility focus.
 */
package app.chat.bubble;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

public class FocusClearingAccessibilityDelegate extends View.AccessibilityDelegate {
    public FocusClearingAccessibilityDelegate(AgentFormViewHolder agentFormViewHolder) {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setAccessibilityFocused(false);
    }
}
