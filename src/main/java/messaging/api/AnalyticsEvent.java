/*
 * Both public constructors take the name from the enum's apiName and delegate to one private
 * constructor. properties is a fixed-size list view of the varargs array, so it is empty when no
 * properties are passed.
 */
package messaging.api;

import java.util.Arrays;
import java.util.List;

/**
 * One analytics event: its name as it crosses the API boundary (an API method or a conversation
 * action) and its properties, in the order given.
 */
public final class AnalyticsEvent {
    public final String name;
    public final List<EventProperty> properties;

    public AnalyticsEvent(ApiMethod method, EventProperty... properties) {
        this(method.getApiName(), properties);
    }

    public AnalyticsEvent(ConversationAction action, EventProperty... properties) {
        this(action.getApiName(), properties);
    }

    private AnalyticsEvent(String name, EventProperty[] properties) {
        this.name = name;
        this.properties = Arrays.asList(properties);
    }

    @Override
    public String toString() {
        return "AnalyticsEvent(name=" + this.name + ", properties=" + this.properties + ")";
    }
}
