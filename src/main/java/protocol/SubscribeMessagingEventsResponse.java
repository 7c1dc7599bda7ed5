/*
 * Keeps the reply object itself rather than a copy, so later changes to it show through data.
 */
package protocol;

import org.json.JSONObject;

/**
 * The server's reply to ms.SubscribeMessagingEvents: its status code and, in data, the whole
 * reply (the subscription id is under body).
 */
public class SubscribeMessagingEventsResponse {
    public final int statusCode;
    public final JSONObject data;

    public SubscribeMessagingEventsResponse(JSONObject object) {
        // optInt gives -1 when code is missing or not numeric, so -1 means no usable code.
        this.statusCode = object.optInt("code", -1);
        this.data = object;
    }

    @Override
    public String toString() {
        return "SubscribeMessagingEventsResponse{statusCode=" + statusCode + ", data=" + data + "}";
    }
}
