/*
 * Handles a database lookup of dialogs for one conversation and clears the loader's quick replies
 * when the result fits that conversation. The mode fixed at construction decides how onResult
 * reads the result: mode 0 takes a list of open dialogs, and any other mode takes a single dialog
 * or null.
 */
package app.messaging;

import ams.store.Dialog2;
import app.database.DbResult;
import app.errors.ErrorCode;
import logging.Logger;

import java.util.ArrayList;
import java.util.Objects;

public final class DialogCheckCallback implements DbResult.DbCallback {
    /**
     * Selects the branch in onResult and so the expected result type; a mode that does not match
     * the result makes the cast fail.
     */
    public final int mode;
    public final MessagesAsListLoader loader;
    public final String conversationId;

    public DialogCheckCallback(MessagesAsListLoader loader, String conversationId, int mode) {
        this.mode = mode;
        this.loader = loader;
        this.conversationId = conversationId;
    }

    @Override
    public final void onResult(Object result) {
        switch (mode) {
            case 0: {
                MessagesAsListLoader loader = this.loader;
                String conversationId = this.conversationId;
                ArrayList<Dialog2> dialogs = (ArrayList<Dialog2>) result;
                // An empty list only logs and leaves the quick replies in place.
                if (dialogs.size() == 0) {
                    Logger.instance.debug("MessagesAsListLoader", "No open dialogs found for conversation ID: " + conversationId);
                } else {
                    // A single dialog clears only when its conversationId matches; two or more
                    // dialogs clear anyway, after the warning.
                    if (dialogs.size() == 1) {
                        if (!dialogs.get(0).conversationId.equals(conversationId)) {
                            return;
                        }
                    } else {
                        Logger.instance.warn("MessagesAsListLoader", ErrorCode.ERR_000000FA, "There are more than one open dialogs (" + dialogs.size() + ") of conversation! Conversation ID: " + conversationId);
                    }
                    loader.clearQuickRepliesOnFilter();
                }
                break;
            }
            default: {
                MessagesAsListLoader loader = this.loader;
                String conversationId = this.conversationId;
                Dialog2 dialog = (Dialog2) result;
                Objects.requireNonNull(loader);
                // Here the match is on dialogId; a null dialog logs an error, with a fresh
                // exception for its stack trace, and still clears.
                if (dialog != null) {
                    if (!dialog.dialogId.equals(conversationId)) {
                        return;
                    }
                } else {
                    Logger.instance.error("MessagesAsListLoader", ErrorCode.ERR_000000F9, "Error: No active dialog", new RuntimeException());
                }
                loader.clearQuickRepliesOnFilter();
                return;
            }
        }
    }
}
