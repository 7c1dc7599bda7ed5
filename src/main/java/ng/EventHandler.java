/*
 * Abstract handler that does its work and reports through a ResultCallback.
 */
package ng;

import callbacks.ResultCallback;

public abstract class EventHandler
{
    public abstract void handle(final ResultCallback p0);
}
