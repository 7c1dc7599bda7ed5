package app.conversation.fetch;

import ng.Event;

/**
 * Event variant whose listener receives onError/onSuccess rather than task callbacks.
 */
public abstract class CallbackTask extends Event {
    public TaskListener listener;
}
