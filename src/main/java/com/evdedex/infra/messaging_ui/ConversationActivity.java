/*
 * Inflates its layout, finds the four bars and starts on the conversation toolbar. Each show
 * method posts a task to the view it concerns, so the switch runs later on the UI thread, after
 * that view's pending work, not inside the caller.
 */
package com.evdedex.infra.messaging_ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bella.bellahealth.R;

import app.task.ConversationUpdateTask;
import app.task.TaskRunnable;
import evdevan.AbstractConversationToolbar;

/**
 * The activity that hosts the conversation. It has three toolbars, one shown at a time: the
 * conversation's own (J), the co-browse call's with the agent's name (I) and the message preview's
 * (K); H is the bar shown until one of them is chosen.
 */
public class ConversationActivity extends AppCompatActivity {
    public static final String EXTRA_TITLE = "conversation_title";

    /** Placeholder bar shown until a toolbar is chosen. */
    public View H;
    /** Co-browse call toolbar. */
    public AbstractConversationToolbar I;
    /** Conversation toolbar, the activity's action bar. */
    public AbstractConversationToolbar J;
    /** Message preview toolbar. */
    public Toolbar K;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lpmessaging_ui_activity_conversation);
        H = findViewById(R.id.lpui_toolbar_placeholder);
        I = findViewById(R.id.lpui_cobrowse_toolbar);
        J = findViewById(R.id.lpui_conversation_toolbar);
        K = findViewById(R.id.lpui_preview_toolbar);
        showConversationToolbar();
    }

    /** The conversation's title: the one the activity was opened with, or the app's. */
    public CharSequence K() {
        // The intent extra wins when present; getStringExtra returns null when it is absent, and
        // then the resource string is used.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        return title != null ? title : getString(R.string.lp_toolbar_title);
    }

    public void showConversationToolbar() {
        // ConversationUpdateTask gets the title with mode 1 here, and the agent name with mode 0
        // in showCobrowseToolbar.
        J.post(new ConversationUpdateTask(this, K().toString(), 1));
    }

    public void showCobrowseToolbar(String agentName) {
        I.post(new ConversationUpdateTask(this, agentName, 0));
    }

    public void showPreviewToolbar() {
        // Same posting pattern, but TaskRunnable is given the activity itself.
        K.post(new TaskRunnable(this));
    }
}
