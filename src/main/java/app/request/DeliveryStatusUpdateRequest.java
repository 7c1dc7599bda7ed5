/*
 * Publishes a delivery status for messages of a conversation as an accept-status event. getData
 * copies the list of message ids into an int array. It passes that array, the status name and any
 * extra buffer data to a PublishEvent tagged with the request id. The reply is parsed and then
 * dropped.
 */
package app.request;

import androidx.annotation.NonNull;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import buffer.MessageBuffer;
import network.ResponseHandler;
import protocol.PublishEvent;
import protocol.SocketRequest;
import model.MessageSourceType;

public class DeliveryStatusUpdateRequest extends SocketRequest<PublishEvent.Response, DeliveryStatusUpdateRequest> {

    public String conversationId;
    public String messageId;
    public MessageSourceType deliveryStatus;
    /**
     * Must be non-null with no null entries. getData unboxes each entry, so a null list or a null
     * entry throws NullPointerException.
     */
    public List<Integer> messageIds;
    public PublishEvent.EventType eventType = PublishEvent.EventType.AcceptStatusEvent;
    /**
     * Optional; when it is null, null is passed in place of extra data.
     */
    public MessageBuffer extraInfo = null;

    public DeliveryStatusUpdateRequest(String token, String conversationId, String messageId,
                                 MessageSourceType deliveryStatus, List<Integer> messageIds) {
        super(token);
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.deliveryStatus = deliveryStatus;
        this.messageIds = messageIds;
    }

    @Override
    public String getRequestName() {
        return "DeliveryStatusUpdateRequest";
    }

    @Override
    public String getData() {
        // The array has the list's size and keeps its order, so [3, 7] becomes {3, 7} and an empty
        // list sends an empty array.
        int[] messageIdsInt = new int[messageIds.size()];
        int i = 0;
        for (Integer messageId : messageIds) {
            messageIdsInt[i++] = messageId;
        }

        // The status is sent as its enum constant name, so deliveryStatus must be non-null.
        PublishEvent request = new PublishEvent(conversationId, messageId, eventType,
                deliveryStatus.name(), messageIdsInt, this.extraInfo == null ? null : this.extraInfo.data);
        return request.toJson(requestId);
    }

    @NonNull
    @Override
    public ResponseHandler<PublishEvent.Response, DeliveryStatusUpdateRequest> getResponseHandler() {
        return new ResponseHandler<PublishEvent.Response, DeliveryStatusUpdateRequest>() {
            @Override
            public boolean handle(PublishEvent.Response publishEventResponse) {
                return true;
            }

            @Override
            public PublishEvent.Response parse(JSONObject object) throws JSONException {
                return new PublishEvent.Response(object);
            }

            @NonNull
            @Override
            public String getMessageType() {
                return "ms.PublishEventResponse";
            }
        };
    }
}
