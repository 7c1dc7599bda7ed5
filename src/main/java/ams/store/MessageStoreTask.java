/*
 * Answers one request about fixed rows of the welcome dialog, chosen by kind, as a DbResult task
 * whose result is boxed as Object. Kind 5 deletes and returns an Integer count, kind 1 returns a
 * Long row id, and every other kind returns the decrypted text as a String, so the caller must
 * cast by the kind it asked for. Reads and the delete both go through the store's conversations
 * table.
 */
package ams.store;

import android.database.Cursor;

import com.evdedex.infra.utils.EncryptionVersion;

import app.database.DbResult;
import app.errors.ErrorCode;
import logging.Logger;
import security.EncryptionHelper;

/**
 * Reads the outbound campaign message, the row with serverSequence -5 in the welcome dialog
 * "KEY_WELCOME_DIALOG_ID". kind 1 gives its row id (-1 when there is none), kind 2 its decrypted
 * text (null when there is none). kind 5 deletes the welcome message row (serverSequence -4).
 */
public final class MessageStoreTask implements DbResult.Task<Object> {
    public final MessageStore store;
    public final int kind;

    public MessageStoreTask(MessageStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object execute() {
        if (this.kind == 5) {
            // Kind 5 deletes the welcome message row (serverSequence -4), whose place the outbound
            // campaign message inserted next takes; it gives the number of rows deleted.
            int deleted = this.store.conversations.delete("dialogId=? AND serverSequence=?", new String[]{"KEY_WELCOME_DIALOG_ID", "-4"});
            Logger.instance.debug("AmsMessages", "removed the welcome message before the outbound campaign message, rows: " + deleted);
            return Integer.valueOf(deleted);
        }
        // Any exception from the query, the column reads or the decryption falls to the catch
        // below, which returns the same value as a missing row, so callers cannot tell failure
        // from absence.
        try (Cursor cursor = this.store.conversations.rawQuery("SELECT _id, text, message_encryptVer FROM messages WHERE dialogId=? AND serverSequence=?", "KEY_WELCOME_DIALOG_ID", -5)) {
            // A null cursor counts as no row, so neither kind 1 nor the text path ever reads from
            // it.
            boolean found = cursor != null && cursor.moveToFirst();
            if (this.kind == 1) {
                // Only the first matching row is used when more than one shares the dialog id and
                // sequence.
                return found ? cursor.getLong(cursor.getColumnIndex("_id")) : -1L;
            }
            if (!found) {
                return null;
            }
            // The version stored with the row picks the decryption scheme, so text written under
            // any version reads back correctly.
            EncryptionVersion version = EncryptionVersion.fromInt(cursor.getInt(cursor.getColumnIndex("message_encryptVer")));
            return EncryptionHelper.decrypt(version, cursor.getString(cursor.getColumnIndex("text")));
        } catch (Exception e) {
            Logger.instance.error("AmsMessages", ErrorCode.ERR_00000083, "Exception loading the outbound campaign message", e);
            return this.kind == 1 ? -1L : null;
        }
    }
}
