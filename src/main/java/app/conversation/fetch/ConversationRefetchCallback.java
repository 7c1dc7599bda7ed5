/*
 * Marks message history as fetched in the message store whether the re-query it listens to
 * succeeds or fails, so a failed re-query still ends the fetch.
 */
package app.conversation.fetch;

import core.TaskType;

public class ConversationRefetchCallback implements TaskListener {

    public final FetchConversationManager manager;

    public ConversationRefetchCallback(FetchConversationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(TaskType type, Throwable tr) {
        manager.sdk.messageStore.setHistoryFetched(true);
    }

    @Override
    public void onSuccess() {
        manager.sdk.messageStore.setHistoryFetched(true);
    }
}
