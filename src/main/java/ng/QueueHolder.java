/*
 * Abstract owner that exposes a TaskQueue and can release it.
 */
package ng;

import app.tasks.TaskQueue;

public abstract class QueueHolder
{
    public abstract TaskQueue getQueue();
    
    public abstract void release();
}
