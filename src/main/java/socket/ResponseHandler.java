/*
 * Turns a reply's JSON into data and acts on it; returning true from handleResponse makes the
 * parser drop the request's registry entry.
 */
package socket;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseHandler<DATA, REQUEST extends Request2> {

    public  REQUEST request;


    public abstract String getName();

    public abstract boolean handleResponse(DATA data);

    public abstract DATA parseResponse(JSONObject data) throws JSONException;

    public ResponseHandler adaptToType(String gotMessageType) {
        return this;
    }
    /**
     * Called when the socket closes before the reply came.
     */
    public void onRequestLost(){
    }
}
