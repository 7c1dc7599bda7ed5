/*
 * Turns a pushed changes notification into typed data. The base class takes the whole JSON, and
 * the nested ConversationChanges parses its "body" into a subscription id and an array of
 * ConversationChange. A missing or empty subscription id fails the whole parse with JSONException.
 * A missing changes array yields an empty array.
 */
package messaging.events;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.data.ConversationChange;
import app.errors.ErrorCode;
import error.FailureError;
import logging.Logger;
import notification.BaseNotification;

/**
 * Same structure as changes response but following event publish.
 */
public class ConversationChangesNotification extends BaseNotification {

    public ConversationChanges body;

    public ConversationChangesNotification(JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        // getJSONObject throws JSONException when "body" is absent, so a notification without a
        // body is rejected rather than left with a null body.
        body = new ConversationChanges(jsonObject.getJSONObject("body"));
    }

    /**
     * Body includes the subscription id and the multiple changes JSONArray
     */
    public static class ConversationChanges {

        public String subscriptionId;
        public ConversationChange[] changes;

        public ConversationChanges(JSONObject jsonObject) throws JSONException {
            subscriptionId = jsonObject.optString("subscriptionId");
            if (TextUtils.isEmpty(subscriptionId)) {
                throw new JSONException("no subscription id");
            }

            // Extract the array JSONObject from the main JSONObject
            JSONArray jsonChanges = jsonObject.optJSONArray("changes");
            if (jsonChanges == null) {
                jsonChanges = new JSONArray();
            }
            // The array is sized from the JSON array, so an entry whose parse fails below stays
            // null at its index, and readers must allow for null elements. With no "changes" key
            // the length is 0.
            this.changes = new ConversationChange[jsonChanges.length()];

            // Parse JSONObject array into array of ConversationChange objects
            for (int i = 0; i < changes.length; i++) {
                // Only FailureError is caught per entry. A JSONException from getJSONObject, such
                // as an element that is not an object, still propagates and aborts the whole body.
                try {
                    changes[i] = new ConversationChange(jsonChanges.getJSONObject(i));
                } catch (FailureError failureError) {
                    Logger.INSTANCE.error("cqm.ExConversationChangeNotification", ErrorCode.ERR_000000AE,
                            "Failed to parse JSON", failureError);
                }
            }
        }
    }

}
