/*
 * Builds a conversation record from one of three inputs: a ConversationSnapshot (tagged INCA), a
 * ConversationInfo plus a status (tagged UMS), or a stored DialogInfo plus its Dialog2 rows. Each
 * constructor starts requestId at -1, and ttrType stays NORMAL unless TTR type info supplies a
 * name. When the server sends no dialogs, or sends a single open dialog for a closed conversation,
 * the dialogs are rebuilt from the record's own fields. compareTo orders records by start time,
 * newest first.
 */
package ams.store;

import java.util.ArrayList;
import java.util.Arrays;

import app.chat.data.ConsumerTimestampInfo;
import app.chat.data.ConversationDialog;
import app.chat.data.ConversationInfo;
import app.chat.data.ConversationSnapshot;
import app.chat.data.Participants;
import app.conversation.fetch.FetchConversationManager.QueryChannel;
import app.errors.ErrorCode;
import logging.Logger;
import model.CloseReason;
import model.ConversationStatus;
import model.CsatState;
import model.DialogState;
import model.TtrType;
import ttr.TtrTypeInfo;

public class ConversationData implements Comparable {
    public String conversationId;
    public Participants consumerInfo;
    public String targetId;
    public CloseReason closeReason;
    public CsatState ttrConfig;
    public ConversationStatus state;
    public String brandId;
    public long startTimestamp;
    public long endTimestamp;
    public QueryChannel source;
    public long ttrDelay;
    public long requestId;
    public long consumerTimestamp;
    public long ttrSeconds;
    public ConversationDialog[] dialogs;
    public TtrType ttrType;

    public ConversationData(ConversationSnapshot conv, String brandId) {
        this.conversationId = conv.conversationId;
        this.brandId = brandId;
        this.targetId = brandId;
        // The returned id is not kept. The lasting effect of this call is the error log written
        // when participants has no consumers.
        getConsumerId(conv.participants);
        this.ttrType = TtrType.NORMAL;
        this.state = conv.getState();
        this.consumerInfo = conv.participants;
        this.requestId = -1L;
        this.ttrConfig = conv.ttrConfig;
        this.closeReason = conv.closeReason;
        this.endTimestamp = conv.endTimestamp;
        this.startTimestamp = conv.startTimestamp;
        // -1 marks that no consumer timestamp is known for this source.
        this.consumerTimestamp = -1L;
        this.source = QueryChannel.INCA;
        this.dialogs = conv.dialogs;
    }

    public ConversationData(ConversationStatus status, ConversationInfo snapshot, String brandId) {
        this.conversationId = snapshot.conversationId;
        this.brandId = brandId;
        this.targetId = brandId;
        getConsumerId(snapshot.conversationDetails.participants);
        TtrTypeInfo ttrTypeInfo = snapshot.conversationDetails.ttrTypeInfo;
        // valueOf needs ttrTypeName to match a TtrType constant exactly, or it throws
        // IllegalArgumentException.
        this.ttrType = ttrTypeInfo != null ? TtrType.valueOf(ttrTypeInfo.ttrTypeName) : TtrType.NORMAL;
        this.state = status;
        this.consumerInfo = snapshot.conversationDetails.participants;
        this.requestId = -1L;
        this.ttrConfig = snapshot.conversationDetails.ttrConfig;
        this.closeReason = snapshot.conversationDetails.closeReason;
        this.endTimestamp = snapshot.conversationDetails.endTimestamp;
        this.startTimestamp = snapshot.conversationDetails.startTimestamp;
        // The value is stored in milliseconds despite the field name. For example, 30 gives 30000.
        // Without TTR info the value is 0.
        this.ttrSeconds = ttrTypeInfo != null ? ttrTypeInfo.ttrSeconds * 1000 : 0;
        this.ttrDelay = snapshot.conversationDetails.ttrDelay;
        ConsumerTimestampInfo consumerTimestampInfo = snapshot.conversationDetails.consumerTimestampInfo;
        // Without timestamp info, consumerTimestamp keeps the default 0 rather than the -1 used by
        // the snapshot constructor.
        if (consumerTimestampInfo != null) {
            this.consumerTimestamp = consumerTimestampInfo.timestamp;
        }
        this.source = QueryChannel.UMS;
        this.dialogs = snapshot.conversationDetails.dialogs;
        if (this.dialogs == null) {
            Logger.instance.error("ConversationData", ErrorCode.ERR_00000061, "The data from server did not include any dialog, injecting an inducted dialog from the conversation's data");
            // This runs after every other field is assigned, so the dialog built from this object
            // sees the finished conversation values.
            this.dialogs = ConversationDialog.createFromConversation(this);
        }
        // A single open dialog inside a closed conversation is rebuilt from the conversation's data
        if (this.dialogs.length != 1 || this.dialogs[0].state != DialogState.OPEN || this.state != ConversationStatus.CLOSE) {
            return;
        }
        // For example, a CLOSE conversation with exactly one OPEN dialog reaches this line. Two
        // dialogs, or one CLOSE dialog, keep the server's array.
        this.dialogs = ConversationDialog.createFromConversation(this);
    }

    /**
     * consumerInfo, ttrConfig and startTimestamp are not set here, so startTimestamp stays 0.
     * dialogs stays null when the list is null or empty.
     */
    public ConversationData(String brandId, DialogInfo conversation, ArrayList<Dialog2> dialogs) {
        this.brandId = brandId;
        this.conversationId = conversation.conversationId;
        this.targetId = conversation.targetId;
        this.ttrType = TtrType.NORMAL;
        this.state = conversation.state;
        this.requestId = -1L;
        this.closeReason = conversation.closeReason;
        this.endTimestamp = conversation.endTimestamp;
        setDialogs(dialogs);
    }

    public ConversationData() {
    }

    /**
     * Returns the first consumer id. When the array is null or empty it logs an error and returns
     * "".
     */
    public final String getConsumerId(Participants participants) {
        if (participants.consumers != null && participants.consumers.length > 0) {
            return participants.consumers[0];
        }
        Logger.instance.error("ConversationData", ErrorCode.ERR_00000062, "Failed to retrieve the consumer id for conversation: " + Logger.instance.describe(participants));
        return "";
    }

    @Override
    public int compareTo(Object o) {
        ConversationData another = (ConversationData) o;
        long diff = this.startTimestamp - another.startTimestamp;
        return diff < 0 ? 1 : diff > 0 ? -1 : 0;
    }

    /**
     * Tries the first of agents, then the first of assignedAgents, and falls back to "". Either
     * array is dereferenced once consumerInfo is non-null.
     */
    public String getConsumerName() {
        if (this.consumerInfo != null && this.consumerInfo.agents.length > 0) {
            return this.consumerInfo.agents[0];
        }
        Participants participants = this.consumerInfo;
        if (participants != null && this.consumerInfo.assignedAgents.length > 0) {
            return this.consumerInfo.assignedAgents[0];
        }
        return "";
    }

    /**
     * Wraps each Dialog2 in a ConversationDialog in list order. A null or empty list leaves the
     * current dialogs untouched.
     */
    public void setDialogs(ArrayList<Dialog2> dialogs) {
        if (dialogs != null && dialogs.size() > 0) {
            this.dialogs = new ConversationDialog[dialogs.size()];
            for (int i = 0; i < this.dialogs.length; i++) {
                this.dialogs[i] = new ConversationDialog(dialogs.get(i));
            }
        }
    }

    @Override
    public String toString() {
        return "{ data: {conversationId: " + this.conversationId + ", state: " + this.state + ", dialogs: " + Arrays.toString(this.dialogs) + "} }";
    }
}
