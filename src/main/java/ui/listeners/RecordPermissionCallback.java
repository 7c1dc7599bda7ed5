/*
 * Callbacks tied to one AmsEnterMessage for a record permission check. One logs the denial to
 * analytics, and the other shows and announces the long-press mic tooltip.
 */
package ui.listeners;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.bella.bellahealth.R;
import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

import diagnostics.AnalyticsLogger;
import logging.Logger;
import permissions.PermissionCallback;

/**
 * Callback to be used for voice record permissions
 */
public class RecordPermissionCallback implements PermissionCallback {
    public final AmsEnterMessage enterMessage;

    public RecordPermissionCallback(AmsEnterMessage enterMessage) {
        this.enterMessage = enterMessage;
    }

    public void logPermissionsDenied() {
        AnalyticsLogger.logWithChecks("AmsEnterMessage", "tag", "onPermissionsDenied: Record voice permissions denied by user", "message",
                Logger.INSTANCE, "AmsEnterMessage", "onPermissionsDenied: Record voice permissions denied by user", null);
    }

    public void announceTooltip() {
        // Nothing happens while u() is true.
        if (!enterMessage.u()) {
            final int msgId = R.string.lp_mic_tooltip_long_press;
            final String message = this.enterMessage.getResources().getString(msgId);
            final AccessibilityManager am = (AccessibilityManager) enterMessage.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
            // The popup tooltip is shown only when no accessibility service is enabled. The
            // announcement below is made whenever u() is false.
            if (!am.isEnabled()) {
                enterMessage.k0.showToolTip(enterMessage.i0, message, false);
            }
            enterMessage.announceForAccessibility(message);
        }
    }
}
