package app.session;

import android.text.TextUtils;

/**
 * The campaign a conversation is opened from: the campaign and engagement ids of the engagement
 * the monitoring server returned, its context, and the session and visitor it was served to.
 */
public final class Attachment {
    public final Long campaignId;
    public final Long engagementId;
    public final String contextId;
    public final String sessionId;
    public final String visitorId;

    /**
     * Both ids and the session and visitor ids are required; a missing one throws
     * AttachmentException.
     */
    public Attachment(Long campaignId, Long engagementId, String contextId, String sessionId, String visitorId) throws AttachmentException {
        if (campaignId == null || engagementId == null || TextUtils.isEmpty(sessionId) || TextUtils.isEmpty(visitorId)) {
            throw new AttachmentException("Campaign info is missing campaignId, engagementId, sessionId or visitorId");
        }
        this.campaignId = campaignId;
        this.engagementId = engagementId;
        this.contextId = contextId;
        this.sessionId = sessionId;
        this.visitorId = visitorId;
    }

    @Override
    public String toString() {
        return "{campaignId=" + campaignId + ", engagementId=" + engagementId + ", contextId=" + contextId
                + ", sessionId=" + sessionId + ", visitorId=" + visitorId + '}';
    }
}
