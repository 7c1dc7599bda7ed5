// Stand-in for the video-call SDK's event-analytics observer (the real SDK is not served by the
// registry): told of each meeting event with its attributes.
package ko;

import java.util.Map;

public interface EventAnalyticsObserver {
    void onEventReceived(MeetingEvent name, Map<AttributeKey, Object> attributes);
}
