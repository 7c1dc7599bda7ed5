package app.consent2;

import java.util.List;

/**
 * Session, visitor and page ids are fixed at construction; engagementDetails is the only field
 * that can be reassigned later.
 */
public final class EngagementResponse {
   public final String sessionId;
   public final String visitorId;
   public final String pageId;
   public List<EngagementDetail> engagementDetails;

   public EngagementResponse(String sessionId, String visitorId, String pageId, List<EngagementDetail> engagementDetails) {
      this.sessionId = sessionId;
      this.visitorId = visitorId;
      this.pageId = pageId;
      this.engagementDetails = engagementDetails;
   }
}
