/*
 * Each instance is a DbCallback whose type fixes which deletion step it performs when the previous
 * database task reports back. Every step first calls the owning store's own removal method for the
 * target. It then queues the matching DeleteTargetTask and attaches the callback for the next
 * step. The chain ends with a MultiCallback built from the same AppComponents.
 */
package app.events2;

import ams.store.ConversationStore;
import ams.store.DatabaseHolder;
import ams.store.DeleteTargetTask;

import app.database.DbResult;
import app.database.DbResult.DbCallback;

import app.dispatch.MultiCallback;
import core.AppComponents;

import java.util.Objects;

/**
 * Chains two deletions for one target. Type 0 runs after the first result and starts
 * DeleteTargetTask, and its result comes back as type 1, which starts DeleteTargetTask on the conversations.
 * Conversations are removed only after the target step finishes.
 */
public final class TaskCompletionHandler implements DbCallback {

    public final int type;

    public final AppComponents config;

    public final String targetName;

    public TaskCompletionHandler(AppComponents config, String targetName, int type) {
        this.type = type;
        this.config = config;
        this.targetName = targetName;
    }

    @Override
    public final void onResult(Object value) {
        switch (type) {
            case 0: {
                AppComponents config = this.config;
                String targetName = this.targetName;
                // The result must be an Integer or null, otherwise this cast throws
                // ClassCastException. The count itself does not change what happens next.
                Integer count = (Integer) value;
                // Throws NullPointerException before anything is removed if the components carry
                // no database holder.
                Objects.requireNonNull(config.databaseHolder);
                DatabaseHolder databaseHolder = config.databaseHolder;
                databaseHolder.removeTarget(targetName);
                DbResult table = (new DbResult<>(new DeleteTargetTask(databaseHolder, targetName)));
                // The listener is attached before execute so the result can reach the next step.
                table.listener = new TaskCompletionHandler(config, targetName, 1);
                table.execute();
                return;
            }
            default: {
                AppComponents config = this.config;
                String targetName = this.targetName;
                Integer count = (Integer) value;
                // The database holder is reset before the conversation store is touched.
                config.databaseHolder.reset();
                ConversationStore convStore = config.conversationStore;
                convStore.removeConversationsForTarget(targetName);
                DbResult table = (new DbResult<>(new DeleteTargetTask(convStore, targetName)));
                table.listener = new MultiCallback(config);
                table.execute();
                return;
            }
        }
    }

}
