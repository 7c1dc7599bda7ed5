/*
 * Agent variant of the pusher unregister request. It passes null for type and token to the parent
 * and adds accountType, which the parent's execute reads when it sets softDelete.
 */
package app.push;

import java.util.List;

import app.session.ParticipantType;

public class AgentUnregisterPushRequest extends UnregisterPushRequest {
    public ParticipantType accountType;

    /**
     * Unregister pusher request - unsubscribes the device from pusher
     */
    public AgentUnregisterPushRequest(String pusherUrl, String lpid, String appId, String platform, String tokenType, List<String> tags) {
        super(pusherUrl, lpid, appId, null, null, platform, tokenType, tags);
    }
}
