/*
 * Builds a conversation entry from a history-list record by reusing the parsing of
 * ConversationInfo.
 */
package app.chat.data;

import error.FailureError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One record of the history service's conversation list. It fails as a conversation-change result
 * does without a "convId"; a record holds its details at its top level rather than under
 * "conversationDetails".
 */
public class ConversationINCADetails extends ConversationInfo {

    public ConversationINCADetails(JSONObject record) throws JSONException, FailureError {
        super(record);
        // The superclass found no nested details, so they are read from the record's top level
        // with the id it parsed.
        if (conversationDetails == null) {
            conversationDetails = new ConversationDetails(record, conversationId);
        }
    }
}
