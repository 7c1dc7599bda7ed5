/*
 * Builds one SQL query joining messages to their dialogs and groups the matching server sequences
 * by dialog id. It then sends one DeliveryStatusUpdateRequest per dialog on the CommandBus, all
 * with the brand's connection URL. The cursor is fully read and closed before any request is sent,
 * and nothing is written locally.
 */
package ams.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.request.DeliveryStatusUpdateRequest;
import logging.Logger;
import model.MessageSourceType;
import socket.CommandBus;

/**
 * Tells the server the consumer has read the messages received in the brand's dialogs (only the
 * target's, when one is given) that someone other than originatorId sent and that are still in
 * the RECEIVED state: one READ accept-status event per dialog with all its sequences. The rows
 * turn READ when the server's status events come back.
 */
public final class ReadAckTask implements Runnable {
    public final MessageStore store;
    public final String brandId;
    public final String targetId;
    public final String originatorId;

    public ReadAckTask(MessageStore store, String brandId, String targetId, String originatorId) {
        this.store = store;
        this.brandId = brandId;
        this.targetId = targetId;
        this.originatorId = originatorId;
    }

    @Override
    public void run() {
        // Rows with a negative server sequence never match, so they are never acknowledged.
        StringBuilder sql = new StringBuilder("SELECT m.dialogId, m.serverSequence, d.conversation_id FROM messages m, dialogs d WHERE m.dialogId=d.dialog_id AND m.status=? AND m.serverSequence>=0 AND d.brand_id=?");
        List<String> args = new ArrayList<>();
        // Status is stored as the enum ordinal, so the argument is that number as text; reordering
        // MessageState would change which rows match.
        args.add(String.valueOf(Message2.MessageState.RECEIVED.ordinal()));
        args.add(this.brandId);
        // Both filters are optional. A null target or originator adds neither clause nor argument,
        // which keeps placeholders and arguments in step.
        if (this.targetId != null) {
            sql.append(" AND d.target_id=?");
            args.add(this.targetId);
        }
        if (this.originatorId != null) {
            sql.append(" AND m.originatorId!=?");
            args.add(this.originatorId);
        }
        // LinkedHashMap keeps dialogs in the order the cursor first returned them, so requests go
        // out in that order. Each dialog's conversation id is taken from its first row only.
        Map<String, List<Integer>> sequencesByDialog = new LinkedHashMap<>();
        Map<String, String> conversationByDialog = new LinkedHashMap<>();
        Cursor cursor = this.store.conversations.rawQuery(sql.toString(), args.toArray());
        try {
            // Example: rows (d1, 3), (d2, 7), (d1, 4) give d1 → [3, 4] and d2 → [7], hence two
            // requests.
            while (cursor.moveToNext()) {
                String dialogId = cursor.getString(0);
                List<Integer> sequences = sequencesByDialog.get(dialogId);
                if (sequences == null) {
                    sequences = new ArrayList<>();
                    sequencesByDialog.put(dialogId, sequences);
                    conversationByDialog.put(dialogId, cursor.getString(2));
                }
                sequences.add(cursor.getInt(1));
            }
        } finally {
            cursor.close();
        }
        // Looked up once, after the cursor is closed, and shared by every request; with no
        // matching rows the loop sends nothing.
        String connectionUrl = this.store.parent.accountsController.getConnectionUrl(this.brandId);
        for (Map.Entry<String, List<Integer>> entry : sequencesByDialog.entrySet()) {
            String dialogId = entry.getKey();
            Logger.INSTANCE.debug("AmsMessages", "sendReadAckOnMessages: dialog " + dialogId + ", sequences " + entry.getValue());
            DeliveryStatusUpdateRequest request = new DeliveryStatusUpdateRequest(connectionUrl, dialogId, conversationByDialog.get(dialogId), MessageSourceType.READ, entry.getValue());
            CommandBus.getInstance().send(request);
        }
    }
}
