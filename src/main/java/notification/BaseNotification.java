/*
 * type is read with optString, so a notification without one does not throw here; the declared
 * JSONException is left to the subclasses' own parsing.
 */
package notification;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the server notifications pushed over the socket: keeps the notification type that the
 * response handlers are registered under (e.g. "cqm.ExConversationChangeNotification"); the
 * subclasses parse the body.
 */
public abstract class BaseNotification {

    public String type;

    public BaseNotification(JSONObject jsonObject) throws JSONException {
        type = jsonObject.optString("type");
    }
}
