/*
 * One callback type serves two unrelated completions, told apart by the constructor used. The send
 * form sets command and message, the profile form sets owner and profile, and the other form's
 * fields stay null.
 */
package tasks;

import ams.store.DatabaseHolder;
import ams.store.Dialog2;
import ams.store.Message2;
import ams.store.RichMessage;
import app.database.DbResult;
import logging.Logger;
import messaging.commands.SendMessageCommand;

/**
 * Runs once a database step of a send has finished. For a stored consumer message (the command
 * form) the message is then sent on the current dialog, or buffered while it is pending. For an
 * agent profile (the profile form) the loaded dialog is announced again, so that its screens read
 * the agent's new details.
 */
public class MessageSaveCallback implements DbResult.DbCallback<Object> {
    public final SendMessageCommand command;
    public final Message2 message;
    public final Object owner;
    public final RichMessage profile;

    public MessageSaveCallback(SendMessageCommand command, Message2 message) {
        this.command = command;
        this.message = message;
        this.owner = null;
        this.profile = null;
    }

    public MessageSaveCallback(Object owner, RichMessage profile) {
        this.command = null;
        this.message = null;
        this.owner = owner;
        this.profile = profile;
    }

    @Override
    public void onResult(Object result) {
        // The send form is recognised by command alone, so it must always be built with a non-null
        // command.
        if (command != null) {
            Logger.INSTANCE.debug("SendMessageCommand", "Send message, time: " + message.timeStamp);
            // In this form the database result is not used.
            command.sendMessageIfDialogIsOpen();
            return;
        }
        // In the profile form the result must be a Dialog2 or null, because any other type fails
        // the cast. A null result means no dialog was loaded, so nothing is broadcast.
        Dialog2 dialog = (Dialog2) result;
        if (dialog != null) {
            Logger.INSTANCE.debug("AgentProfileRequest", "onResult: updating agent details of dialog " + dialog.dialogId);
            DatabaseHolder.broadcastDialog(dialog);
        }
    }
}
