/*
 * An immutable value object. The constructor copies its seven strings into final public fields and
 * does no checks, so a null passed in stays null.
 */
package app.consent2;

/**
 * One engagement from the engagement response: the campaign and engagement it belongs to, the
 * context and conversation it opened, its status and the connector it runs on. Absent values are
 * read as "".
 */
public final class EngagementDetail {
   public final String campaignId;
   public final String engagementId;
   public final String engagementRevision;
   public final String contextId;
   public final String conversationId;
   public final String status;
   public final String connectorId;

   /**
    * All arguments are positional strings of the same type, so swapping two at a call site still
    * compiles. Keep each caller's order aligned with this signature.
    */
   public EngagementDetail(String campaignId, String engagementId, String engagementRevision, String contextId,
         String conversationId, String status, String connectorId) {
      this.campaignId = campaignId;
      this.engagementId = engagementId;
      this.engagementRevision = engagementRevision;
      this.contextId = contextId;
      this.conversationId = conversationId;
      this.status = status;
      this.connectorId = connectorId;
   }
}
