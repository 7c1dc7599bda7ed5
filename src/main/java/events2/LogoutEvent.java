/*
 * Logout event holding the ChannelHolder session it was given, a forced flag that starts false and
 * an initEvent that starts null.
 */
package events2;

import app.callbacks2.State;

import ng.ChannelHolder;
import ng.Event;

import tallerix.TalleRix;

public class LogoutEvent extends Event {
    public boolean forced;
    public SystemEvent initEvent = null;
    public ChannelHolder session;

    public LogoutEvent(ChannelHolder channelHolder) {
        super("LogoutEvent");
        this.session = channelHolder;
    }

    /**
     * The dispatcher must be an TalleRix or the cast throws.
     */
    @Override
    public void apply(State dispatcher) {
        ((TalleRix) dispatcher).onLogout(this);
    }
}
