/*
 * Turns conversation lifecycle moments into analytics events. Each method wraps a
 * ConversationAction and a fixed set of named EventProperty values in one AnalyticsEvent and hands
 * it to the EventTracker given at construction. No other state is kept, so the methods may be
 * called in any order.
 */
package app.analytics;

import auth2.AuthState;
import messaging.api.AnalyticsEvent;
import messaging.api.ConversationAction;
import messaging.api.EventProperty;
import messaging.api.EventTracker;

public class AuthEventReporter {
    public final EventTracker tracker;

    public AuthEventReporter(EventTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Sends a request-conversation event, as the conversation request is built.
     */
    public final void reportRequestConversation(AuthState auth_type, String language, boolean isOutboundCampaign, boolean hasRichContent, String transaction_id) {
        // Boolean flags are boxed with Boolean.valueOf so they sit beside the object-valued
        // properties. The key strings become the event's property names, so changing one changes
        // what is reported.
        this.tracker.track(new AnalyticsEvent(ConversationAction.REQUEST_CONVERSATION, new EventProperty("auth_type", auth_type), new EventProperty("language", language), new EventProperty("isOutboundCampaign", Boolean.valueOf(isOutboundCampaign)), new EventProperty("hasRichContent", Boolean.valueOf(hasRichContent)), new EventProperty("transaction_id", transaction_id)));
    }

    /**
     * Reports the outcome of starting a conversation. error_message is attached on success and on
     * failure alike, since nothing here branches on isSuccessRequest.
     */
    public final void reportNewConversation(AuthState auth_type, String language, boolean isSuccessRequest, String conversationId, String transaction_id, String error_message) {
        this.tracker.track(new AnalyticsEvent(ConversationAction.START_NEW_CONVERSATION, new EventProperty("auth_type", auth_type), new EventProperty("language", language), new EventProperty("isSuccessRequest", Boolean.valueOf(isSuccessRequest)), new EventProperty("conversation_id", conversationId), new EventProperty("transaction_id", transaction_id), new EventProperty("error_message", error_message)));
    }

    /**
     * Sends a load-failed event for an image of structured content, with its URL and the error.
     */
    public final void trackLoadSCImageFailed(AuthState auth_type, String language, String url, String error_message) {
        // The URL and error text travel as their own properties, and no conversation or
        // transaction id is attached.
        this.tracker.track(new AnalyticsEvent(ConversationAction.LOAD_SC_IMAGE_FAILED, new EventProperty("auth_type", auth_type), new EventProperty("language", language), new EventProperty("url", url), new EventProperty("error_message", error_message)));
    }
}
