/*
 * A database task that looks up a stored message by id. If the message exists, it sends a change
 * built from the id, the message and the given timestamp through the store's update notifier. It
 * always returns null, and a missing message means no notification.
 */
package ams.store;

import app.database.DbResult;

public final class UpdateMessageTask implements DbResult.Task {
    public final long messageId;
    public final long timestamp;
    public final MessageStore store;

    public UpdateMessageTask(MessageStore store, long messageId, long timestamp) {
        this.messageId = messageId;
        this.timestamp = timestamp;
        this.store = store;
    }

    @Override
    public final Object execute() {
        Message2 message = store.getMessageById(messageId);
        if (message == null) {
            return null;
        }
        store.getUpdateNotifier().notifyChange(store.createUpdate(messageId, message, timestamp));
        return null;
    }
}
