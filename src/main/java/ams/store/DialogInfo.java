/*
 * Holds one conversation's row data together with a TtrManager for its TTR state. The two-argument
 * constructor sets the defaults and creates that manager. The ConversationData and Cursor
 * constructors chain to it first, then copy their fields.
 */
package ams.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.chat.data.ConversationDialog;
import logging.Logger;
import model.CloseReason;
import model.ConversationStatus;
import model.CsatState.CsatStatus;
import model.TtrType;

public class DialogInfo {
    public CsatStatus csatStatus;
    public long endTimestamp;
    public long requestId;
    public String targetId;
    public List<String> participantIds;
    public long startTimestamp;
    public CloseReason closeReason;
    public int unreadMsgCount;
    public TtrManager ttrState;
    public String conversationId;
    public TtrType ttrType = TtrType.NORMAL;
    public ConversationStatus state;
    /**
     * -1 is the default when no manual TTR value is set.
     */
    public int manualTtr = -1;
    public int concurrentRequestsCounter = 0;
    public String brandId;

    public DialogInfo(ConversationData state) {
        this(state.targetId, state.brandId);
        this.conversationId = state.conversationId;
        // Adds one participant id per dialog in array order. Duplicates are kept.
        for (ConversationDialog dialog : state.dialogs) {
            this.participantIds.add(dialog.participantId);
        }
        this.requestId = state.requestId;
        this.state = state.state;
        this.ttrType = state.ttrType;
        this.startTimestamp = state.startTimestamp;
        // A newly built record always starts with no unread messages.
        this.unreadMsgCount = 0;
        this.closeReason = state.closeReason;
        this.endTimestamp = state.endTimestamp;
    }

    public DialogInfo(Cursor cursor) {
        // getColumnIndex returns -1 for a missing column, so every column read below must exist in
        // the query.
        this(cursor.getString(cursor.getColumnIndex("target_id")), cursor.getString(cursor.getColumnIndex("brand_id")));
        this.conversationId = cursor.getString(cursor.getColumnIndex("conversation_id"));
        this.state = ConversationStatus.parse(cursor.getInt(cursor.getColumnIndex("state")));
        this.requestId = cursor.getLong(cursor.getColumnIndex("request_id"));
        int ttrTypeInt = cursor.getInt(cursor.getColumnIndex("ttr_type"));
        // The column holds a TtrType ordinal, and -1 means unset. For example, 0 maps to the first
        // constant. A value outside the enum throws ArrayIndexOutOfBoundsException.
        this.ttrType = ttrTypeInt != -1 ? TtrType.values()[ttrTypeInt] : TtrType.NORMAL;
        this.csatStatus = CsatStatus.parse(cursor.getInt(cursor.getColumnIndex("csat_status")));
        this.endTimestamp = cursor.getLong(cursor.getColumnIndex("end_timestamp"));
        int closeReasonInt = cursor.getInt(cursor.getColumnIndex("close_reason"));
        // -1 stands for no close reason, giving null. Any other value indexes CloseReason by
        // ordinal.
        this.closeReason = closeReasonInt != -1 ? CloseReason.values()[closeReasonInt] : null;
        this.unreadMsgCount = cursor.getInt(cursor.getColumnIndex("unread_msg_count"));
        this.startTimestamp = cursor.getLong(cursor.getColumnIndex("start_timestamp"));
        // participantIds stays empty for rows loaded from the database.
        this.concurrentRequestsCounter = cursor.getInt(cursor.getColumnIndex("concurrent_requests_counter"));
    }

    public DialogInfo(String consumerId, String brandId) {
        this.csatStatus = CsatStatus.NO_VALUE;
        this.endTimestamp = -1L;
        this.participantIds = new ArrayList<>();
        this.targetId = consumerId;
        this.brandId = brandId;
        // Each record owns its own TtrManager, keyed by the consumer id.
        this.ttrState = new TtrManager(consumerId);
    }

    public void setTtrType(TtrType ttrType) {
        Logger.instance.debug("Conversation", "Setting conversation ttr type: " + ttrType);
        this.ttrType = ttrType;
    }

    public CsatStatus getCsatStatus() {
        Logger.instance.debug("Conversation", "isShowedCSAT:" + this.csatStatus);
        return this.csatStatus;
    }

    public void setCsatStatus(CsatStatus csatStatus) {
        Logger.instance.debug("Conversation", "setShowedCSAT:" + csatStatus);
        this.csatStatus = csatStatus;
    }
}
