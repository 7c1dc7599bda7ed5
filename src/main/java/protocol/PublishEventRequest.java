/*
 * Builds the ms.PublishEvent JSON for a message the consumer sends. toJsonString puts the event
 * type, the content type text and the message into the event object, then hands it to
 * PublishEvent.fillRequest for the common envelope. PublishEventResponse reads the sequence back
 * from the reply.
 */
package protocol;

import org.json.JSONException;
import org.json.JSONObject;

import app.chat.data.ContentType;
import app.errors.ErrorCode;
import buffer.MessageBuffer;
import content.MessageContent;
import logging.Logger;

/**
 * The ms.PublishEvent request for a message the consumer sends: a content event with its content
 * type and message, and the delivery metadata when there is any.
 */
public class PublishEventRequest {
    public final String dialogId;
    public final String messageText;
    public final MessageContent content;
    public final EventCategory eventType;
    public final ContentType contentType;
    public final String eventId;
    public final MessageBuffer metadata;

    public PublishEventRequest(String dialogId, String messageText, MessageContent content, EventCategory eventType,
                               ContentType contentType, String eventId, MessageBuffer metadata) {
        this.dialogId = dialogId;
        this.messageText = messageText;
        this.content = content;
        this.eventType = eventType;
        this.contentType = contentType;
        this.eventId = eventId;
        this.metadata = metadata;
    }

    /**
     * The message is the content's JSON when content is set, otherwise the plain text.
     */
    public String toJsonString(long requestId) {
        JSONObject request = new JSONObject();
        try {
            JSONObject event = new JSONObject();
            event.put("type", eventType.name());
            // eventType and contentType must be non-null; their name and text are written as they
            // are.
            event.put("contentType", contentType.getText());
            // Structured content wins over messageText when both are set.
            event.put("message", content != null ? content.toJson() : messageText);
            // Only the buffer's data goes into the body, and a null buffer leaves metadata out.
            PublishEvent.fillRequest(request, requestId, dialogId, eventId, metadata == null ? null : metadata.data, event);
        } catch (JSONException e) {
            // The envelope is filled after the event, so a failure while building the event
            // returns {}.
            Logger.INSTANCE.error("PublishEventRequest", ErrorCode.ERR_00000058, "JSON Exception while building PublishEvent", e);
        }
        return request.toString();
    }

    public enum EventCategory {
        /**
         * The only category; its name is sent as the event type.
         */
        ContentEvent
    }

    /**
     * ms.PublishEventResponse: data holds the sequence the server gave the published event.
     */
    public static class PublishEventResponse {
        public final int code;
        public final Data data;

        public PublishEventResponse(JSONObject object) throws JSONException {
            // A missing code is read as 200.
            this.code = object.optInt("code", 200);
            // Throws when body is absent.
            this.data = new Data(object.getJSONObject("body"));
        }

        public static class Data {
            public final int sequence;

            public Data(JSONObject body) {
                // A missing sequence reads as -1.
                this.sequence = body.optInt("sequence", -1);
            }
        }
    }
}
