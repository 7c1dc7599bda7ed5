/*
 * Holds what is needed to open a conversation and serialises it into the
 * cm.ConsumerRequestConversation JSON. The transaction id is fixed at construction, so sending the
 * same payload again carries the same id, while each new payload gets a fresh one. When present,
 * the campaign details are copied field by field into campaignInfo in the body.
 */
package protocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import app.errors.ErrorCode;
import app.session.Attachment;
import logging.Logger;
import model.TtrType;

/**
 * The cm.ConsumerRequestConversation request that opens a conversation with a brand. A campaign,
 * when given, is sent as the conversation's campaign info, and the request then counts as an
 * outbound campaign. Each payload gets its own transactionId.
 */
public class RequestPayload {
    public final String subject;
    public final TtrType ttrType;
    public final String brandId;
    public final String skillId;
    public final Attachment campaignInfo;
    public final String transactionId;
    public final boolean isOutBoundCampaign;
    public final boolean richContent;

    public RequestPayload(String subject, TtrType ttrType, String brandId, String skillId, Attachment campaignInfo) {
        this.subject = subject;
        this.ttrType = ttrType;
        this.brandId = brandId;
        this.skillId = skillId;
        this.campaignInfo = campaignInfo;
        this.transactionId = UUID.randomUUID().toString();
        // Derived from campaignInfo alone: any campaign makes it true.
        this.isOutBoundCampaign = campaignInfo != null;
        // Conversations are opened without a rich-content (structured) opening message.
        this.richContent = false;
    }

    public String toJsonString(long requestId) {
        JSONObject request = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            // Putting null removes the key, so a null TTR type leaves ttrDefName out.
            body.put("ttrDefName", ttrType == null ? null : ttrType.name());
            // The channel is always MESSAGING.
            body.put("channelType", "MESSAGING");
            body.put("brandId", brandId);
            // Null and empty skill ids and subjects are both left out.
            if (skillId != null && !skillId.isEmpty()) {
                body.put("skillId", skillId);
            }
            if (subject != null && !subject.isEmpty()) {
                body.put("subject", subject);
            }
            if (campaignInfo != null) {
                JSONObject campaign = new JSONObject();
                // Each campaign field is copied as it stands, and a null one is dropped by put.
                campaign.put("campaignId", campaignInfo.campaignId);
                campaign.put("engagementId", campaignInfo.engagementId);
                campaign.put("contextId", campaignInfo.contextId);
                campaign.put("sessionId", campaignInfo.sessionId);
                campaign.put("visitorId", campaignInfo.visitorId);
                body.put("campaignInfo", campaign);
            }
            // The envelope keys are put after the body is built, so a JSONException in the body
            // returns {}.
            request.put("kind", "req");
            request.put("id", requestId);
            request.put("type", "cm.ConsumerRequestConversation");
            request.put("body", body);
            // Adds one ClientProperties header object that carries transactionId, in a one-element
            // headers array.
            request.put("headers", new org.json.JSONArray().put(new JSONObject().put("type", ".ams.headers.ClientProperties").put("transactionId", transactionId)));
        } catch (JSONException e) {
            Logger.INSTANCE.error("RequestPayload", ErrorCode.ERR_000000AB, "JSON Exception while building the conversation request", e);
        }
        return request.toString();
    }
}
