/*
 * The constructor copies references, not contents: engagementDetails is the very list held by the
 * response, so changes to it show in both. A null response throws NullPointerException at
 * construction.
 */
package monitoring.response;

import java.util.List;

import app.consent2.EngagementDetail;
import app.consent2.EngagementResponse;

/**
 * The engagement answer handed to monitoring callers: the session and visitor ids the server
 * assigned and the engagements it returned, copied from the parsed EngagementResponse.
 */
public final class ServerResponse {
    public final String sessionId;
    public final String visitorId;
    public final List<EngagementDetail> engagementDetails;

    public ServerResponse(EngagementResponse response) {
        this.sessionId = response.sessionId;
        this.visitorId = response.visitorId;
        this.engagementDetails = response.engagementDetails;
    }
}
