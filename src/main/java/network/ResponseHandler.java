package network;

import org.json.JSONException;
import org.json.JSONObject;

import socket.Request2;

/**
 * A socket response handler named by message type: parse builds the data, handle consumes it and
 * returns true when the request is finished. getHandler may swap in another handler when a reply
 * of a different type arrives.
 */
public abstract class ResponseHandler<DATA, REQUEST extends Request2> extends socket.ResponseHandler<DATA, REQUEST> {

    public abstract String getMessageType();

    public abstract boolean handle(DATA data);

    public abstract DATA parse(JSONObject object) throws JSONException;

    public ResponseHandler getHandler(String type) {
        return this;
    }

    @Override
    public String getName() {
        return getMessageType();
    }

    @Override
    public boolean handleResponse(DATA data) {
        return handle(data);
    }

    @Override
    public DATA parseResponse(JSONObject data) throws JSONException {
        return parse(data);
    }

    @Override
    public socket.ResponseHandler adaptToType(String gotMessageType) {
        return getHandler(gotMessageType);
    }
}
