/*
 * Receives the stored messages for the dialog and timestamp it was built with. When some exist it
 * only logs; otherwise it builds the system line and stores it through the message store. All
 * inputs are fixed at construction, so one callback serves one co-browse change.
 */
package services;

import java.util.ArrayList;

import ams.store.FullMessageRow;
import ams.store.Message2;
import app.database.DbResult;
import core.AppComponents;
import logging.Logger;

/**
 * Gets the messages already stored in a dialog at the co-browse change's timestamp. When there are
 * none, the co-browse text (already naming the agent) is stored there as a system line, with the
 * co-browse session id as its event id, so one session never adds it twice.
 */
public final class CoBrowseMessageCallback implements DbResult.DbCallback<ArrayList<FullMessageRow>> {
    public final String sessionId;
    public final String text;
    public final long timestamp;
    public final String dialogId;
    public final AppComponents components;

    public CoBrowseMessageCallback(String sessionId, String text, long timestamp, String dialogId, AppComponents components) {
        this.sessionId = sessionId;
        this.text = text;
        this.timestamp = timestamp;
        this.dialogId = dialogId;
        this.components = components;
    }

    @Override
    public void onResult(ArrayList<FullMessageRow> messages) {
        // Any stored message at that timestamp counts, so a second callback for the same change
        // adds nothing.
        if (!messages.isEmpty()) {
            Logger.INSTANCE.debug("CoBrowseManager", "CoBrowse message already stored for dialog " + dialogId + " at " + timestamp, null);
            return;
        }
        // EncryptionVersion.NONE marks the text as plain, and the first argument is left null.
        Message2 message = new Message2(null, text, timestamp, dialogId, sessionId,
                Message2.MessageType.CONTROLLER_SYSTEM, Message2.MessageState.RECEIVED,
                com.evdedex.infra.utils.EncryptionVersion.NONE);
        components.messageStore.addMessage(message, true).execute();
    }
}
