// Stand-in for the video-call SDK's event-analytics controller (the real SDK is not served by the
// registry): keeps the meeting's event history and tells its observers of each event, adding the
// meeting and attendee ids and the time to the event's attributes.
package ko;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventAnalyticsController {
    private final String meetingId;
    private final String attendeeId;
    private final String externalUserId;
    private final List<EventAnalyticsObserver> observers = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> history = new ArrayList<>();

    public EventAnalyticsController(String meetingId, String attendeeId, String externalUserId) {
        this.meetingId = meetingId;
        this.attendeeId = attendeeId;
        this.externalUserId = externalUserId;
    }

    public void addObserver(EventAnalyticsObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(EventAnalyticsObserver observer) {
        observers.remove(observer);
    }

    public Map<AttributeKey, Object> getCommonEventAttributes() {
        Map<AttributeKey, Object> attributes = new HashMap<>();
        attributes.put(AttributeKey.meetingId, meetingId);
        attributes.put(AttributeKey.attendeeId, attendeeId);
        attributes.put(AttributeKey.externalUserId, externalUserId);
        return attributes;
    }

    public synchronized List<Map<String, Object>> getMeetingHistory() {
        return new ArrayList<>(history);
    }

    public void publishEvent(MeetingEvent name) {
        long now = System.currentTimeMillis();
        synchronized (this) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("name", name.name());
            entry.put("timestampMs", now);
            history.add(entry);
        }
        for (EventAnalyticsObserver observer : observers) {
            Map<AttributeKey, Object> attributes = new HashMap<>();
            attributes.put(AttributeKey.timestampMs, now);
            observer.onEventReceived(name, attributes);
        }
    }
}
