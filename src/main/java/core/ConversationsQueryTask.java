/*
 * execute runs one bound query on the store's table and maps each row to a DialogInfo in a new
 * list.
 */
package core;

import android.database.Cursor;

import java.util.ArrayList;

import ams.store.ConversationStore;
import ams.store.DialogInfo;
import app.database.DbResult;

/**
 * Reads the target's stored conversations whose state has the given ordinal (of
 * ConversationStatus; 1 is CLOSE), oldest first; an empty list when there are none. The task is
 * raw like the callbacks (MultiCallback) its results go to.
 */
public final class ConversationsQueryTask implements DbResult.Task {
    public final ConversationStore conversations;
    public final String targetId;
    public final int state;

    public ConversationsQueryTask(ConversationStore conversations, String targetId, int state) {
        this.conversations = conversations;
        this.targetId = targetId;
        this.state = state;
    }

    @Override
    public ArrayList<DialogInfo> execute() {
        ArrayList<DialogInfo> result = new ArrayList<>();
        // Both values are bound, state through String.valueOf, so a state of 1 is matched as "1";
        // the ascending sort puts the oldest start_timestamp first in the list.
        Cursor cursor = conversations.table.rawQuery("SELECT * FROM conversations WHERE target_id=? AND state=? ORDER BY start_timestamp ASC", targetId, String.valueOf(state));
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    result.add(new DialogInfo(cursor));
                }
            } finally {
                // The finally block closes the cursor even when a row fails to map; a null cursor
                // skips straight to returning the empty list.
                cursor.close();
            }
        }
        return result;
    }
}
