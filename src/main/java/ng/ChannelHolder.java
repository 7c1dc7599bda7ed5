/*
 * Abstract holder that supplies a TaskQueueProvider channel, opens and closes it, and binds a
 * MessageSink.
 */
package ng;

import messages.MessageSink;

public abstract class ChannelHolder
{
    public abstract TaskQueueProvider getChannel();
    
    public abstract void open();
    
    public abstract void close();
    
    public abstract void bind(final MessageSink p0);
}
