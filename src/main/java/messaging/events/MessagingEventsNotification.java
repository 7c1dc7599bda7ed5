/*
 * Builds the list of ConversationEvent objects carried in a notification's body.changes array, in
 * array order. Both keys are required here: getJSONObject and getJSONArray throw JSONException
 * when either is absent.
 */
package messaging.events;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import error.CheckedFailure;
import logging.Logger;
import notification.BaseNotification;

public final class MessagingEventsNotification extends BaseNotification {

    public ArrayList<ConversationEvent> messages;

    public MessagingEventsNotification(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        JSONArray jsonContentArray = jsonObject.getJSONObject("body").getJSONArray("changes");
        messages = new ArrayList<>(jsonContentArray.length());
        // An entry that throws CheckedFailure is logged and skipped, so the list can be shorter
        // than the array. A JSONException from any entry aborts the whole constructor.
        for (int i = 0, length = jsonContentArray.length(); i < length; i++) {
            try {
                messages.add(new ConversationEvent(jsonContentArray.getJSONObject(i)));
            } catch (CheckedFailure checkedFailure) {
                Logger.INSTANCE.warn("MessagingEventNotification", "Bad message : ", checkedFailure);
            }
        }
    }

}
