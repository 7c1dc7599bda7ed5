/*
 * Adds, on top of the parsing done by ConversationDialog, a copy of the full source object
 * serialized with toString, taken after the superclass constructor has read it.
 */
package app.chat.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A co-browse dialog of a conversation; message is the dialog as the server sent it, which is
 * broadcast to the co-browse listeners unchanged.
 */
public class MessageChannelData extends ConversationDialog {
    public String message;

    public MessageChannelData(JSONObject jobj, String conversationId) throws JSONException {
        super(jobj, conversationId);
        this.message = jobj.toString();
    }
}
