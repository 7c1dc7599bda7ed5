/*
 * Message sink that LogoutState binds through the channel chain during logout.
 */
package tallerix;

import messages.MessageSink;
import ng.ChannelHolder;

public class LogoutStep implements MessageSink {
    public LogoutStep(TalleRixMachine.LogoutState logoutState, ChannelHolder holder) {
    }
}
