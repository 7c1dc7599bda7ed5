/*
 * Parses the GetClock reply into a nested Clock that holds the server time.
 */
package protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's reply to GetClock: in clock, the server's current time in milliseconds.
 */
public class ClockResponse {
    public final Clock clock;

    public static class Clock {
        public final long serverTime;

        public Clock(JSONObject body) throws JSONException {
            // getLong throws when currentTime is missing, so an incomplete reply fails
            // construction.
            this.serverTime = body.getLong("currentTime");
        }
    }

    public ClockResponse(JSONObject object) throws JSONException {
        // Throws when body is absent or is not an object.
        this.clock = new Clock(object.getJSONObject("body"));
    }

    @Override
    public String toString() {
        return "ClockResponse{serverTime=" + clock.serverTime + "}";
    }
}
