/*
 * Deletes every row of the owner's table whose target_id equals the given target, writing through
 * the table helper's writable database. It returns the number of deleted rows as an Integer.
 */
package ams.store;

import app.database.DbResult;

public class DeleteTargetTask2 implements DbResult.Task {
    public final ConversationStore owner;
    public String[] targetIds;

    public DeleteTargetTask2(ConversationStore owner, String targetId) {
        this.owner = owner;
        this.targetIds = new String[]{targetId};
    }

    @Override
    public Object execute() {
        return Integer.valueOf(
                owner.table.helper.getWritableDatabase().delete(
                        owner.table.tableName, "target_id=?", targetIds));
    }
}
