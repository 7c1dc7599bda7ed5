/*
 * The event list is built eagerly in the constructor. messages is filled once, and callers read it
 * afterwards.
 */
package content;

import org.json.JSONArray;
import org.json.JSONException;

import app.errors.ErrorCode;
import error.CheckedFailure;
import logging.Logger;
import messaging.events.ConversationEvent;

import java.util.ArrayList;

/**
 * Reads the message event records of a history response into conversation events, in the order
 * given. A null array gives an empty list; a record that is not a valid event is logged and left
 * out.
 */
public class MessageParser {
    public final ArrayList<ConversationEvent> messages = new ArrayList<>();

    public MessageParser(JSONArray records) throws JSONException {
        if (records == null) {
            return;
        }
        for (int i = 0; i < records.length(); i++) {
            try {
                // getJSONObject throws JSONException for an entry that is not an object, and that
                // exception is not caught here, so it ends the whole parse. Only a CheckedFailure
                // from the event constructor skips a single record.
                messages.add(new ConversationEvent(records.getJSONObject(i)));
            } catch (CheckedFailure e) {
                Logger.instance.error("MessageParser", ErrorCode.ERR_000000CB, "Skipping invalid message event record", e);
            }
        }
    }
}
