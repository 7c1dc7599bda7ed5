/*
 * A mutable, field-only holder that the caller fills in before the launch.
 * AppComponents.updateConversationOptions keeps it and copies its attachment into the campaign
 * holder.
 */
package conversation;

import app.session.Attachment;
import app.session.ConversationDateType;
import app.session.ConversationState;

import messaging.WelcomeMessage;

/**
 * How a conversation screen is opened: which history it shows (state, how many days back, counted
 * from which date), whether it is read-only, the welcome message offered on an empty conversation,
 * and the push token the launch is reported with.
 */
public final class ConversationViewParams {
    public boolean readOnly;
    public ConversationState historyState;
    public int historyMaxDays;
    public ConversationDateType historyDateType;
    public WelcomeMessage welcomeMessage;
    public String pushToken;
    /**
     * updateConversationOptions takes this as the campaign info. It stays null unless it is set.
     */
    public Attachment attachment;
}
