package ams.store;

import database.DbResult;

public class DeleteTargetTask
    implements DbResult.Task
{

    public String targetIds[];
    public final DatabaseHolder holder;

    /**
     * Returns the number of rows deleted for the target id.
     */
    @Override
    public Object execute()
    {
        return Integer.valueOf(holder.store.dbHelper.getWritableDatabase().delete(holder.store.tableName, "target_id=?", targetIds));
    }

    public DeleteTargetTask(DatabaseHolder databaseholder, String s)
    {
        holder = databaseholder;
        // The single id fills the one "?" placeholder in the where clause.
        targetIds = (new String[] {
            s
        });
    }
}
