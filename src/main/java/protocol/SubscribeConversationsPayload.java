/*
 * Builds the cqm.SubscribeExConversations JSON. Scalar fields go straight into the body, while the
 * participant ids and the states are copied into JSON arrays. The constructor keeps the caller's
 * arrays, so changes made to them before toJsonString are sent. SubscribeConversationsResponse
 * reads the subscription id back from the reply.
 */
package protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.errors.ErrorCode;
import logging.Logger;

/**
 * The cqm.SubscribeExConversations request: asks for the brand's conversations in the given states,
 * changed since fromSequence, and for their later changes.
 */
public class SubscribeConversationsPayload {
    public final String conversationId;
    public final long subscriptionSequence;
    public final long fromSequence;
    public final String[] participantIds;
    public final String brandId;
    public final int maxEttr;
    public final String[] conversationStates;

    public SubscribeConversationsPayload(String conversationId, long subscriptionSequence, long fromSequence,
            String[] participantIds, String brandId, int maxEttr, String[] conversationStates) {
        this.conversationId = conversationId;
        this.subscriptionSequence = subscriptionSequence;
        this.fromSequence = fromSequence;
        this.participantIds = participantIds;
        this.brandId = brandId;
        this.maxEttr = maxEttr;
        this.conversationStates = conversationStates;
    }

    public String toJsonString(long requestId) {
        JSONObject request = new JSONObject();
        try {
            // Several fields are renamed on the wire: fromSequence becomes minLastUpdatedTime,
            // participantIds becomes agentIds, maxEttr becomes maxETTR and conversationStates
            // becomes convState.
            JSONObject body = new JSONObject();
            body.put("brandId", brandId);
            // A null conversationId is dropped by put rather than sent as null.
            body.put("conversationId", conversationId);
            body.put("subscriptionSequence", subscriptionSequence);
            body.put("minLastUpdatedTime", fromSequence);
            JSONArray participants = new JSONArray();
            // participantIds and conversationStates must be non-null. Their entries are copied in
            // order, and empty arrays are sent as [].
            for (String participantId : participantIds) {
                participants.put(participantId);
            }
            body.put("agentIds", participants);
            body.put("maxETTR", maxEttr);
            JSONArray states = new JSONArray();
            for (String state : conversationStates) {
                states.put(state);
            }
            body.put("convState", states);
            // The envelope keys are put after the body, so a JSONException while building the body
            // returns {}.
            request.put("kind", "req");
            request.put("id", requestId);
            request.put("type", "cqm.SubscribeExConversations");
            request.put("body", body);
        } catch (JSONException e) {
            Logger.INSTANCE.errorWithCause("SubscribeConversationsPayload", ErrorCode.ERR_00000058, "JSON Exception while building SubscribeExConversations", e);
        }
        return request.toString();
    }

    /**
     * The reply to the subscription: data.id is the subscription id the later change notifications
     * carry.
     */
    public static class SubscribeConversationsResponse {
        public final Subscription data;

        public SubscribeConversationsResponse(JSONObject object) throws JSONException {
            // Throws when body is absent.
            this.data = new Subscription(object.getJSONObject("body"));
        }

        public static class Subscription {
            public final String id;

            public Subscription(JSONObject body) {
                // An absent subscriptionId reads as the empty string.
                this.id = body.optString("subscriptionId");
            }
        }
    }
}
