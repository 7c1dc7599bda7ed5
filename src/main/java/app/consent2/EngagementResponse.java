package app.consent2;

import java.util.List;

/**
 * Title, subtitle and body are fixed at construction; items is the only field that can be
 * reassigned later.
 */
public final class EngagementResponse {
   public final String title;
   public final String subtitle;
   public final String body;
   public List<EngagementDetail> items;

   public EngagementResponse(String title, String subtitle, String body, List<EngagementDetail> items) {
      this.title = title;
      this.subtitle = subtitle;
      this.body = body;
      this.items = items;
   }
}
