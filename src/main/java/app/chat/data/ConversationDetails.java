/*
 * Reads a conversation's details JSON in one pass in the constructor and tolerates missing fields:
 * absent strings stay null, absent numbers become 0, and unknown enum names are logged or replaced
 * rather than thrown. Dialogs are built per entry, with MessageChannelData chosen for co-browse
 * channels. getStatus turns the raw state string into a ConversationStatus on demand.
 */
package app.chat.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;
import logging.Logger;
import model.ChannelType;
import model.CloseReason;
import model.ConversationStatus;
import model.CsatState;
import model.TtrType;
import ttr.TtrTypeInfo;

/**
 * The "conversationDetails" of a conversation-change result: its participants by role, its
 * dialogs, state, times, close reason, TTR and CSAT.
 */
public class ConversationDetails {
    /**
     * Always present, and empty when the JSON has no participants.
     */
    public Participants participants = new Participants();
    public ConversationDialog[] dialogs;
    public String state;
    public String sessionKey;
    public CloseReason closeReason;
    public long startTimestamp;
    public long endTimestamp;
    /**
     * Never null after construction; it falls back to NORMAL with value 0.
     */
    public TtrTypeInfo ttrTypeInfo;
    /**
     * 0 when there is no "delay" object.
     */
    public long ttrDelay;
    /**
     * null unless "manualETTR" is present.
     */
    public ConsumerTimestampInfo consumerTimestampInfo;
    /**
     * null unless a "csat" object is present.
     */
    public CsatState ttrConfig;

    public ConversationDetails(JSONObject jobj, String conversationId) throws JSONException {
        // Participants come as {"id", "role"} pairs; each is added under its role.
        JSONArray participantsJson = jobj.optJSONArray("participants");
        if (participantsJson != null) {
            for (int i = 0; i < participantsJson.length(); i++) {
                JSONObject participant = participantsJson.getJSONObject(i);
                // A role that getParticipantRole does not return skips the participant.
                Participants.ParticipantRole role = Participants.ParticipantRole.getParticipantRole(participant.optString("role"));
                if (role != null) {
                    // Each participant is added alone, as a one-element array under its role.
                    participants.addParticipants(new String[]{participant.optString("id")}, role);
                }
            }
        }
        // The null fallback keeps absent fields null rather than empty strings.
        state = jobj.optString("state", null);
        sessionKey = jobj.optString("sessionKey", null);
        // Missing or non-numeric times become 0.
        startTimestamp = jobj.optLong("startTs");
        endTimestamp = jobj.optLong("endTs");
        String closeReasonName = jobj.optString("closeReason", null);
        if (closeReasonName != null) {
            try {
                // An unknown name is logged and closeReason stays null, and parsing goes on.
                closeReason = CloseReason.valueOf(closeReasonName);
            } catch (IllegalArgumentException e) {
                Logger.INSTANCE.error("ConversationDetails", ErrorCode.ERR_000000AE, "Unknown close reason: " + closeReasonName, e);
            }
        }
        // A missing "ttr", or a TTR type this app does not know, counts as NORMAL.
        JSONObject ttr = jobj.optJSONObject("ttr");
        String ttrTypeName = TtrType.NORMAL.name();
        if (ttr != null) {
            for (TtrType type : TtrType.values()) {
                if (type.name().equals(ttr.optString("ttrType"))) {
                    ttrTypeName = type.name();
                }
            }
        }
        // The TTR value is 0 when "ttr" is absent and also when it has no "value".
        ttrTypeInfo = new TtrTypeInfo(ttrTypeName, ttr != null ? ttr.optLong("value") : 0L);
        JSONObject delay = jobj.optJSONObject("delay");
        if (delay != null) {
            ttrDelay = delay.optLong("tillWhen");
        }
        // has() is checked because optLong gives 0 for both a missing and a zero value, and a
        // present 0 must still create the info.
        if (jobj.has("manualETTR")) {
            consumerTimestampInfo = new ConsumerTimestampInfo(jobj.optLong("manualETTR"));
        }
        JSONObject csat = jobj.optJSONObject("csat");
        if (csat != null) {
            // A missing "csatStatus" is passed to CsatStatus.parse as -1.
            ttrConfig = new CsatState(CsatState.CsatStatus.parse(csat.optInt("csatStatus", -1)));
        }
        // A conversation without a dialogs array keeps dialogs null; ConversationData then builds
        // one from the conversation.
        JSONArray dialogsJson = jobj.optJSONArray("dialogs");
        if (dialogsJson != null) {
            // The array matches the JSON length and every slot is filled, so it has no null
            // entries.
            dialogs = new ConversationDialog[dialogsJson.length()];
            for (int i = 0; i < dialogs.length; i++) {
                JSONObject dialogJson = dialogsJson.getJSONObject(i);
                // A missing channelType is passed to ChannelType.parse as null; only COBROWSE
                // picks MessageChannelData.
                if (ChannelType.parse(dialogJson.optString("channelType", null)) == ChannelType.COBROWSE) {
                    // Stored in a ConversationDialog slot, so MessageChannelData is a
                    // ConversationDialog built from the same JSON and conversation id.
                    dialogs[i] = new MessageChannelData(dialogJson, conversationId);
                } else {
                    dialogs[i] = new ConversationDialog(dialogJson, conversationId);
                }
            }
        }
    }

    /**
     * The conversation state; LOCKED is reported as is, and an unknown or missing state gives null.
     */
    public ConversationStatus getStatus() {
        if (state == null) {
            return null;
        }
        try {
            // valueOf is case-sensitive: "CLOSE" gives CLOSE while "close" gives null.
            return ConversationStatus.valueOf(state);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when dialogs was never set.
        return "{state: " + state + ", startTs: " + startTimestamp + ", endTs: " + endTimestamp + ", closeReason: " + closeReason + ", dialogs: " + java.util.Arrays.toString(dialogs) + "}";
    }
}
