package com.evdedex.infra.messaging_ui.toolbar;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bella.bellahealth.R;

import ams.store.RichMessage;
import app.session.BroadcastRegistry;
import evdevan.AbstractConversationToolbar;
import evdevan.ToolbarEventHandler;

/**
 * The chat screen's toolbar: the agent's name, or the brand's title while no agent has joined,
 * and an "is typing" line while the agent types.
 */
public class ConversationToolBar extends AbstractConversationToolbar {
    public TextView titleView;
    public TextView typingView;
    public String agentName;
    public BroadcastRegistry agentChangedRegistry;
    public BroadcastRegistry typingRegistry;

    public ConversationToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.lpui_toolbar_title);
        typingView = findViewById(R.id.lpui_toolbar_typing);
        refreshToolbar();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        BroadcastRegistry.FilterConfig agentChanged = new BroadcastRegistry.FilterConfig();
        agentChanged.actions.add("LP_ON_AGENT_DETAILS_CHANGED_INTENT_ACTION");
        agentChangedRegistry = new BroadcastRegistry(agentChanged, new ToolbarEventHandler(this, 0));
        BroadcastRegistry.FilterConfig typing = new BroadcastRegistry.FilterConfig();
        typing.actions.add("agent_typing");
        typingRegistry = new BroadcastRegistry(typing, new ToolbarEventHandler(this, 1));
    }

    @Override
    public void onDetachedFromWindow() {
        agentChangedRegistry.unregister();
        typingRegistry.unregister();
        super.onDetachedFromWindow();
    }

    @Override
    public void setAgentName(String name) {
        agentName = name;
        refreshToolbar();
    }

    /** Shows the agent's name, or the brand title while there is none. */
    public void refreshToolbar() {
        if (titleView == null) {
            return;
        }
        titleView.setText(TextUtils.isEmpty(agentName) ? getContext().getString(R.string.lp_toolbar_title) : agentName);
    }

    /** A typing broadcast shows or hides the typing line. */
    public static void onBroadcast(ConversationToolBar toolbar, Context context, Intent intent) {
        if (toolbar.typingView == null) {
            return;
        }
        toolbar.typingView.setVisibility(intent.getBooleanExtra("is_typing", false) ? View.VISIBLE : View.GONE);
    }

    /** The agent's profile as read from the database. */
    public static void updateFromMessage(ConversationToolBar toolbar, RichMessage agent) {
        if (agent == null || agent.isBlank()) {
            toolbar.setAgentName(null);
            return;
        }
        toolbar.setAgentName(TextUtils.isEmpty(agent.displayName) ? agent.firstName : agent.displayName);
    }
}
