/*
 * Builds the ms.PublishEvent request JSON for chat state events and accept status events. Each
 * constructor fills the fields of one event kind, and toJson chooses the event content by
 * eventType. fillRequest builds the shared envelope and is also used by PublishEventRequest, so
 * both requests have the same body layout. Response parses the server's answer.
 */
package protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;
import logging.Logger;
import typing.TypingState;

/**
 * The ms.PublishEvent request for events that carry no message text: a chat state change or an
 * accept status (read/received) for a list of sequences.
 */
public class PublishEvent {
    public final String dialogId;
    public final String eventId;
    public final EventType eventType;
    public TypingState chatState;
    public String status;
    public int[] sequences;
    public Object metadata;

    /**
     * Chat state event; status, sequences and metadata stay null.
     */
    public PublishEvent(String dialogId, String eventId, EventType eventType, TypingState chatState) {
        this.dialogId = dialogId;
        this.eventId = eventId;
        this.eventType = eventType;
        this.chatState = chatState;
    }

    /**
     * Accept status event for the given sequences, with optional metadata for the body.
     */
    public PublishEvent(String dialogId, String eventId, EventType eventType, String status, int[] sequences, Object metadata) {
        this.dialogId = dialogId;
        this.eventId = eventId;
        this.eventType = eventType;
        this.status = status;
        this.sequences = sequences;
        this.metadata = metadata;
    }

    public String toJson(long requestId) {
        JSONObject request = new JSONObject();
        try {
            JSONObject event = new JSONObject();
            // The enum constant's name is the type string, for example ChatStateEvent.
            event.put("type", eventType.name());
            if (eventType == EventType.ChatStateEvent) {
                // A null chat state puts null, which org.json treats as removing the key, so the
                // event then has no chatState.
                event.put("chatState", chatState == null ? null : chatState.name());
            } else {
                // Every type other than ChatStateEvent is built here as an accept status event.
                event.put("status", status);
                JSONArray sequenceList = new JSONArray();
                // This branch iterates sequences, so sequences must be non-null. An empty array
                // sends an empty sequenceList.
                for (int sequence : sequences) {
                    sequenceList.put(sequence);
                }
                event.put("sequenceList", sequenceList);
            }
            fillRequest(request, requestId, dialogId, eventId, metadata, event);
        } catch (JSONException e) {
            Logger.INSTANCE.errorWithCause("PublishEvent", ErrorCode.ERR_00000058, "JSON Exception while building PublishEvent", e);
        }
        return request.toString();
    }

    /**
     * Fills request as an ms.PublishEvent request carrying event for the dialog; eventId and
     * metadata go into the body only when set.
     */
    static void fillRequest(JSONObject request, long requestId, String dialogId, String eventId, Object metadata,
                            JSONObject event) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("dialogId", dialogId);
        if (eventId != null) {
            body.put("eventId", eventId);
        }
        if (metadata != null) {
            body.put("metadata", metadata);
        }
        body.put("event", event);
        request.put("kind", "req");
        request.put("id", requestId);
        request.put("type", "ms.PublishEvent");
        request.put("body", body);
    }

    public enum EventType {
        AcceptStatusEvent,
        ChatStateEvent
    }

    /**
     * ms.PublishEventResponse: the sequence the server gave the published event.
     */
    public static class Response {
        public final int code;
        public final int sequence;

        public Response(JSONObject object) throws JSONException {
            // A reply without a code counts as success (200).
            this.code = object.optInt("code", 200);
            // Throws when there is no body. A body without a sequence gives -1.
            this.sequence = object.getJSONObject("body").optInt("sequence", -1);
        }
    }
}
