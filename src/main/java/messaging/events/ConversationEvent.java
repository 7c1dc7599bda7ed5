/*
 * Parses one event object from a messaging response into public fields: who sent it, when, in
 * which dialog, its payload and, when a payload exists, the sender's role. Most missing keys fall
 * back to defaults instead of failing the parse.
 */
package messaging.events;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.data.EventPayload;
import app.chat.data.OriginatorMetadata;
import app.chat.data.Participants;
import app.errors.ErrorCode;
import error.CheckedFailure;
import logging.Logger;
import logutil.EventReporter;

/**
 * Wrapper for each event coming from the messaging event response
 */
public class ConversationEvent {

    public String originatorId;
    public long serverTimestamp;
    public String dialogId;
    public String eventId;
    public EventPayload event;
    public OriginatorMetadata originatorMetadata;
    public int sequenceNumber;

    public ConversationEvent(JSONObject jsonObject) throws JSONException, CheckedFailure {
        // A missing "sequence" leaves -1 here.
        sequenceNumber = jsonObject.optInt("sequence", -1);
        originatorId = jsonObject.optString("originatorId");
        // A non-empty originatorPId replaces originatorId. A null or empty one keeps originatorId,
        // which is "" when its own key is missing.
        String participantId = jsonObject.isNull("originatorPId") ? null : jsonObject.optString
                ("originatorPId");
        if (!TextUtils.isEmpty(participantId)) {
            originatorId = participantId;
        }
        // A missing serverTimestamp becomes 0.
        serverTimestamp = jsonObject.optLong("serverTimestamp");
        dialogId = jsonObject.optString("dialogId");

        // isNull is true both for a missing key and for a JSON null, so eventId is null in either
        // case rather than the empty string.
        eventId = jsonObject.isNull("eventId") ? null : jsonObject.optString("eventId");

        JSONObject eventJSONObject = jsonObject.optJSONObject("event");
        // Without an event payload no metadata is read, and originatorMetadata keeps its default
        // null.
        if (eventJSONObject == null) {
            this.event = null;
        } else {
            this.event = new EventPayload(eventJSONObject);

            JSONObject originatorMetadataJson = jsonObject.optJSONObject("originatorMetadata");
            OriginatorMetadata metadata = null;
            if (originatorMetadataJson == null) {
                EventReporter.logWithChecks("OriginatorMetadata", "tag", "fromJson: no OriginatorMetadata content",
                        "message", Logger.INSTANCE, "OriginatorMetadata", "fromJson: no OriginatorMetadata content",
                        null);
            } else {
                OriginatorMetadata parsedMetadata = new OriginatorMetadata();
                try {
                    // the id is mandatory even though only the role is kept
                    originatorMetadataJson.getString("id");
                    // valueOf throws IllegalArgumentException for an unknown role name, and the
                    // catch below handles it like a missing field.
                    parsedMetadata.role = Participants.ParticipantRole.valueOf(originatorMetadataJson.getString("role"));
                    // This is assigned only after both reads succeed, so a failed parse leaves
                    // originatorMetadata null instead of a half-filled object.
                    metadata = parsedMetadata;
                } catch (JSONException | IllegalArgumentException e) {
                    Logger.INSTANCE.error("OriginatorMetadata", ErrorCode.ERR_00000059,
                            "fromJson: missing mandatory information", e);
                }
            }
            this.originatorMetadata = metadata;
        }

    }

    @Override
    public String toString() {
        return event.toString();
    }
}
