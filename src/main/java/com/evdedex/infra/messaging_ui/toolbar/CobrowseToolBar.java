/*
 * Toolbar that shows an agent's name in its title text view and reports the change to
 * accessibility services; dismissing and resetting it do nothing.
 */
package com.evdedex.infra.messaging_ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.bella.bellahealth.R;

import evdevan.AbstractConversationToolbar;

import kotlin.jvm.internal.Intrinsics;

/**
 * Represents the Cobrowse toolbar.
 */
public final class CobrowseToolBar extends AbstractConversationToolbar {

    public TextView titleView;

    public CobrowseToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void setAgentName(String agentName) {
        // Throws if agentName is null, before any view is looked up.
        Intrinsics.checkParameterIsNotNull(agentName, "agentName");
        // A layout without this id leaves the text unset and nothing reported.
        titleView = findViewById(R.id.lpui_toolbar_title);
        if (titleView != null) {
            titleView.setText(agentName);
        }

        if (titleView != null) {
            titleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
        }
    }

    @Override
    public void onFinishInflate() {
        // Cached once the children exist; it stays null when the layout lacks the title id.
        titleView = findViewById(R.id.lpui_toolbar_title);
    }
}
