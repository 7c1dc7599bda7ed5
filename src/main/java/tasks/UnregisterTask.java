/*
 * Runnable that builds and fires one pusher unregister request from a prepared command, plus the
 * push type and certificate pins passed in.
 */
package tasks;

import java.util.List;

import app.push.AgentUnregisterPushRequest;
import app.pusher.UnregisterPusherCommand;
import app.session.ParticipantType;

/**
 * Sends the pusher unregister request that UnregisterPusherCommand prepared: its url, consumer and
 * app id, the push type as platform, the brand's auth state as token type and the certificate
 * pins. The outcome goes to the command's unregisterCallback.
 */
public class UnregisterTask implements Runnable {
    public final UnregisterPusherCommand command;
    public final String pushType;
    public final List<String> pins;

    public UnregisterTask(UnregisterPusherCommand command, String pushType, List<String> pins) {
        this.command = command;
        this.pushType = pushType;
        this.pins = pins;
    }

    @Override
    public void run() {
        // The command's fields are read when run executes, not at construction, so changes made to
        // the command before then take effect.
        AgentUnregisterPushRequest request = new AgentUnregisterPushRequest(command.unregisterUrl, command.consumerId,
                command.appId, pushType, command.pusherConfig.getAuthState(), pins);
        // The command unregisters the device from every push, not only the agent's.
        request.accountType = ParticipantType.ALL;
        // The callback is attached before execute, so the request already has it when the outcome
        // arrives.
        request.callback = command.unregisterCallback;
        request.execute();
    }
}
