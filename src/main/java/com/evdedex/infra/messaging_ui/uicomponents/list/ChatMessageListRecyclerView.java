package com.evdedex.infra.messaging_ui.uicomponents.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The conversation's message list: a vertical list whose rows stack from the bottom, like a chat.
 */
public class ChatMessageListRecyclerView extends RecyclerView {

    public ChatMessageListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        setLayoutManager(layoutManager);
    }

    /** Binds every row again, e.g. once authentication completes and the rows may show more. */
    public void refreshRows() {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
