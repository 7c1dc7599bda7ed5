/*
 * Parses one history page from its JSON text into conversation snapshots plus paging data. The
 * constructor reads _metadata for the count and the next link. It then turns each record of
 * conversationHistoryMetadataRecords into a ConversationDetails and copies that object's fields
 * into a ConversationSnapshot, keeping page order.
 */
package history;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.data.ConversationDetails;
import app.chat.data.ConversationSnapshot;

/**
 * One page of the message-history service's conversation list: the conversations on the page,
 * the total count the search found and the url of the next page (null on the last page).
 */
public class ConversationListResponse {
    public ArrayList<ConversationSnapshot> conversations = new ArrayList<>();
    public int totalCount;
    public String nextUrl;

    /**
     * Text that is not a JSON object, or a record that is not an object, makes the constructor
     * throw JSONException.
     */
    public ConversationListResponse(String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        JSONObject metadata = json.optJSONObject("_metadata");
        // Without _metadata, totalCount stays 0 and nextUrl stays null.
        if (metadata != null) {
            totalCount = metadata.optInt("count");
            JSONObject next = metadata.optJSONObject("next");
            if (next != null) {
                // The null fallback keeps nextUrl null when next has no href.
                nextUrl = next.optString("href", null);
            }
        }
        JSONArray records = json.optJSONArray("conversationHistoryMetadataRecords");
        // A page with no records array leaves the list empty. A page with count 25 and 10 records
        // gives totalCount 25 and 10 conversations.
        if (records != null) {
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                // A record without convId gets an empty id.
                String conversationId = record.optString("convId");
                // A record has the same shape as a conversation's details.
                ConversationDetails details = new ConversationDetails(record, conversationId);
                ConversationSnapshot conversation = new ConversationSnapshot();
                conversation.conversationId = conversationId;
                conversation.participants = details.participants;
                conversation.state = details.getStatus();
                conversation.ttrConfig = details.ttrConfig;
                conversation.closeReason = details.closeReason;
                conversation.startTimestamp = details.startTimestamp;
                conversation.endTimestamp = details.endTimestamp;
                conversation.dialogs = details.dialogs;
                conversations.add(conversation);
            }
        }
    }
}
