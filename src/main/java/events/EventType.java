/*
 * Lists the three event kinds, each with the lowercase name EventManager writes as eventType.
 */
package events;

public enum EventType {
    DELIVERY("delivery"),
    READ("read"),
    CONVERSATION("conversation");
    
    private final String eventName;

    EventType(String str) {
        this.eventName = str;
    }

    public final String getEventName() {
        return this.eventName;
    }
}
