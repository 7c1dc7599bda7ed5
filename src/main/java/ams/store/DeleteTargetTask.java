/*
 * Task that deletes every row matching one target id from the DataStore's table.
 */
package ams.store;

import app.database.DataStore;
import app.database.DbResult;

public class DeleteTargetTask
    implements DbResult.Task
{

    public String targetIds[];
    public final DataStore holder;

    @Override
    public Object execute()
    {
        // The one-element id array binds to the single ? placeholder, and the count of deleted
        // rows is boxed as the task result.
        return Integer.valueOf(holder.table.helper.getWritableDatabase().delete(holder.table.tableName, "target_id=?", targetIds));
    }

    public DeleteTargetTask(DataStore databaseholder, String s)
    {
        holder = databaseholder;
        targetIds = (new String[] {
            s
        });
    }
}
