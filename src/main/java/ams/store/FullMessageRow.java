/*
 * A row in the conversation list that pairs a Message2 with the sender's nickname, profile image
 * and optional file attachment. Rows come from a joined database cursor or from static factories
 * that build display-only rows. Factory rows use -1 for the server sequence and received time and
 * have no attachment. compareWith decides whether two rows are the same message and, if not,
 * orders them by timestamp.
 */
package ams.store;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.bella.bellahealth.R;
import com.evdedex.infra.utils.EncryptionVersion;

import security.EncryptionHelper;
import logging.Logger;
import logutil.EventReporter;

public class FullMessageRow {

    public Message2 message;
    public FileRecord attachment;
    public String nickname;
    public String profileImage;

    public FullMessageRow(Message2 message, String participantImage, FileRecord attachment) {
        this.message = message;
        this.profileImage = participantImage;
        this.attachment = attachment;
    }

    /**
     * Reads columns by name, so the cursor must come from a query that includes both the message
     * and participant columns.
     */
    public FullMessageRow(Cursor cursor) {
        // Message
        long receivedTime = cursor.getLong(cursor.getColumnIndex("_id"));
        String originatorId = cursor.getString(cursor.getColumnIndex("originatorId"));
        String text = cursor.getString(cursor.getColumnIndex("text"));
        long timeStamp = cursor.getLong(cursor.getColumnIndex("timeStamp"));
        int messageTypeInt = cursor.getInt(cursor.getColumnIndex("type"));
        // The stored integers are MessageType and MessageState ordinals. A value outside either
        // enum's range throws ArrayIndexOutOfBoundsException.
        Message2.MessageType messageType = Message2.MessageType.values()[messageTypeInt];
        int statusInt = cursor.getInt(cursor.getColumnIndex("status"));
        Message2.MessageState messageState = Message2.MessageState.values()[statusInt];
        String dialogId = cursor.getString(cursor.getColumnIndex("dialogId"));
        String eventId = cursor.getString(cursor.getColumnIndex("eventId"));
        int serverSequence = cursor.getInt(cursor.getColumnIndex("serverSequence"));
        int encryptVerInt = cursor.getInt(cursor.getColumnIndex("message_encryptVer"));
        EncryptionVersion encryptionVer = EncryptionVersion.fromInt(encryptVerInt);

        // Participant
        int userEncryptVerInt = cursor.getInt(cursor.getColumnIndex("user_encryptVer"));
        // Profile image and nickname are decrypted with the participant's encryption version. The
        // message text is left as is and only carries its own version into Message2.
        EncryptionVersion userEncryptVer = EncryptionVersion.fromInt(userEncryptVerInt);

        profileImage = cursor.getString(cursor.getColumnIndex("profileImage"));
        profileImage = EncryptionHelper.decrypt(userEncryptVer, profileImage);

        nickname = cursor.getString(cursor.getColumnIndex("nickname"));
        nickname = EncryptionHelper.decrypt(userEncryptVer, nickname);

        message = new Message2(originatorId, text, timeStamp, dialogId, eventId, messageType, messageState, encryptionVer);
        message.serverSequence = serverSequence;
        message.receivedTime = receivedTime;

        // File
        if (Message2.MessageType.isImage(message.messageType) || message.messageType == Message2.MessageType.CONSUMER_DOCUMENT || message.messageType == Message2.MessageType.AGENT_DOCUMENT || message.messageType == Message2.MessageType.CONSUMER_VOICE) {
            this.attachment = FileRecord.fromCursor(cursor);
        }
    }

    /**
     * The plural string is chosen by quantity and then formatted with it, so 3 selects the plural
     * form and fills in 3.
     */
    public static FullMessageRow generateUnreadIndicator(Context context, int quantity, long timestamp) {
        String text = String.format(context.getResources().getQuantityString(R.plurals.lp_unread_message, quantity), quantity);
        Message2 message = new Message2(null, text, timestamp, "", "", Message2.MessageType.UNREAD_INDICATOR, Message2.MessageState.RECEIVED, EncryptionVersion.NONE);
        message.serverSequence = -1;
        message.receivedTime = -1;
        return new FullMessageRow(message, null, null);
    }

    public static FullMessageRow generateAgentQuickReplyMessage(String text, long timeStamp, String dialogId) {
        // Using timeStamp + 1 puts the quick-reply row 1 ms after the message it follows. It is
        // created already READ.
        Message2 message = new Message2(null, text, timeStamp + 1, dialogId, "", Message2.MessageType.AGENT_QUICK_REPLIES, Message2.MessageState.READ, EncryptionVersion.NONE);
        message.serverSequence = -1;
        message.receivedTime = -1;
        FullMessageRow fullMessageRow = new FullMessageRow(message, null, null);
        EventReporter.log("FullMessageRow", "tag", "generateAgentQuickReplyMessage: add the quick replies json to the message",
                "message", Logger.instance, "FullMessageRow",
                "generateAgentQuickReplyMessage: add the quick replies json to the message", null);
        return fullMessageRow;

    }

    public static FullMessageRow generateLoadingMessage(Context context, long timestamp, boolean longConnection) {
        // The text stays empty unless the connection is slow enough to show the still-loading
        // string.
        String text = longConnection ? context.getString(R.string.lp_still_loading_message) : "";
        Message2 message = new Message2(null, text, timestamp, "", "", Message2.MessageType.LOADING, Message2.MessageState.RECEIVED, EncryptionVersion.NONE);
        message.serverSequence = -1;
        message.receivedTime = -1;
        return new FullMessageRow(message, null, null);
    }

    /**
     * Returns 0 when both event ids are equal, including both null or both "". Also returns 0 when
     * either event id is empty and the server sequence and dialog id match. Otherwise the newer
     * timestamp returns 1 and the other returns -1. With equal timestamps, a.compareWith(b) and
     * b.compareWith(a) are both -1. Two factory rows, both with "" event ids, always compare as 0.
     */
    public int compareWith(FullMessageRow fullMessageRow) {
        boolean isServerSequenceEqual = (this.message.serverSequence == fullMessageRow.message.serverSequence);
        boolean isDialogEqual = TextUtils.equals(this.message.dialogId, fullMessageRow.message.dialogId);
        boolean isEventIdEmpty =
                TextUtils.isEmpty(this.message.eventId) ||
                TextUtils.isEmpty(fullMessageRow.message.eventId);
        boolean isEventIdEqual =
                TextUtils.equals(this.message.eventId, fullMessageRow.message.eventId);
        boolean isObjectThisNewer = (this.message.timeStamp > fullMessageRow.message.timeStamp);

        if (isEventIdEqual
                || (isEventIdEmpty
                  && isServerSequenceEqual
                  && isDialogEqual)) {
                return 0;
        }
        return isObjectThisNewer ? 1 : -1;
    }
}
