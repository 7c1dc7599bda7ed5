/*
 * Dialog model with three ways in: from a dialog entry of the JSON, by copying a stored Dialog2,
 * or synthesized from a ConversationData that came without dialogs. The JSON path puts defaults in
 * place of missing or unknown values, so one bad field does not fail the dialog. On every path
 * participantId is set equal to the assigned agent.
 */
package app.chat.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ams.store.CoBrowseSession;
import ams.store.ConversationData;
import ams.store.Dialog2;
import model.ChannelType;
import model.CloseReason;
import model.ConversationStatus;
import model.DialogState;
import model.DialogType;

/**
 * One dialog of a conversation as the server describes it.
 */
public class ConversationDialog {
    public String dialogId;
    public DialogType dialogType;
    public ChannelType channelType;
    public DialogState state;
    public String assignedAgentId;
    public String participantId;
    public CloseReason closeReason;
    public long startTimestamp;
    public long endTimestamp;
    // Co-browse dialogs only: the session the agent opened, and when it last changed
    public CoBrowseSession metadata;
    public long metaDataLastUpdateTs;

    public ConversationDialog() {
    }

    /**
     * A dialog of a conversation-change result. The assigned agent is the participant with the
     * ASSIGNED_AGENT role; the co-browse metadata is read when the dialog carries one.
     */
    public ConversationDialog(JSONObject jobj, String conversationId) throws JSONException {
        // Without a "dialogId" the conversation id is used, the same id createFromConversation
        // gives its single dialog.
        this.dialogId = jobj.optString("dialogId", conversationId);
        // A missing type or channel is passed to its parse method as null.
        this.dialogType = DialogType.parse(jobj.optString("dialogType", null));
        this.channelType = ChannelType.parse(jobj.optString("channelType", null));
        // An unknown state is taken as OPEN, as a missing one is.
        try {
            // optString gives "OPEN" when the state is absent; any other name not in DialogState
            // throws here and the catch sets OPEN.
            this.state = DialogState.valueOf(jobj.optString("state", DialogState.OPEN.name()));
        } catch (IllegalArgumentException e) {
            this.state = DialogState.OPEN;
        }
        JSONArray participantsJson = jobj.optJSONArray("participantsDetails");
        if (participantsJson != null) {
            for (int i = 0; i < participantsJson.length(); i++) {
                JSONObject participant = participantsJson.getJSONObject(i);
                // Roles other than ASSIGNED_AGENT are ignored; with several, the last one wins,
                // and one without an id sets null.
                if ("ASSIGNED_AGENT".equals(participant.optString("role"))) {
                    this.assignedAgentId = participant.optString("id", null);
                }
            }
        }
        this.participantId = this.assignedAgentId;
        // "closedBy" is matched by exact name; an unknown value leaves closeReason null rather
        // than picking a default.
        String closeReasonName = jobj.optString("closedBy", null);
        if (closeReasonName != null) {
            for (CloseReason reason : CloseReason.values()) {
                if (reason.name().equals(closeReasonName)) {
                    this.closeReason = reason;
                }
            }
        }
        // The start time comes from "creationTs", not from "startTs" as in ConversationDetails.
        this.startTimestamp = jobj.optLong("creationTs");
        this.endTimestamp = jobj.optLong("endTs");
        // 0 when the field is absent.
        this.metaDataLastUpdateTs = jobj.optLong("metaDataLastUpdateTs");
        JSONObject metaData = jobj.optJSONObject("metaData");
        if (metaData != null) {
            // metadata stays null when the dialog has no "metaData" object.
            this.metadata = new CoBrowseSession(metaData);
        }
    }

    /**
     * Copies a stored dialog.
     */
    public ConversationDialog(Dialog2 dialog) {
        // The co-browse metadata is not part of the copy, so it stays null and its time 0.
        this.dialogId = dialog.dialogId;
        this.dialogType = dialog.dialogType;
        this.channelType = dialog.channelType;
        this.state = dialog.state;
        this.assignedAgentId = dialog.assignedAgentId;
        this.participantId = dialog.assignedAgentId;
        this.closeReason = dialog.closeReason;
        this.startTimestamp = dialog.startTimestamp;
        this.endTimestamp = dialog.endTimestamp;
    }

    /**
     * The single main dialog of a conversation the server sent without dialogs: it carries the
     * conversation's id, times and close reason, and is closed when the conversation is.
     */
    public static ConversationDialog[] createFromConversation(ConversationData conversation) {
        ConversationDialog dialog = new ConversationDialog();
        dialog.dialogId = conversation.conversationId;
        dialog.dialogType = DialogType.MAIN;
        dialog.channelType = ChannelType.MESSAGING;
        // Only CLOSE maps to a closed dialog; any other status, null included, gives OPEN.
        dialog.state = conversation.state == ConversationStatus.CLOSE ? DialogState.CLOSE : DialogState.OPEN;
        // The first assigned agent is taken; with no consumer info or an empty list,
        // assignedAgentId stays null.
        if (conversation.consumerInfo != null && conversation.consumerInfo.assignedAgents.length > 0) {
            dialog.assignedAgentId = conversation.consumerInfo.assignedAgents[0];
        }
        dialog.participantId = dialog.assignedAgentId;
        dialog.closeReason = conversation.closeReason;
        dialog.startTimestamp = conversation.startTimestamp;
        dialog.endTimestamp = conversation.endTimestamp;
        // Always exactly one element.
        return new ConversationDialog[]{dialog};
    }

    @Override
    public String toString() {
        return "{dialogId: " + this.dialogId + ", type: " + this.dialogType + ", channel: " + this.channelType + ", state: " + this.state + ", assignedAgentId: " + this.assignedAgentId + "}";
    }
}
