/*
 * Receives the result of an existence check for a dialog's resolve message, then either finishes
 * at once or asks DialogUtils to write the message. The dialog, agent, UI flag and caller's
 * callback are captured when the check is started and are used unchanged here.
 */
package ams.store;

import app.database.DbResult;
import app.session.Callback;
import model.CloseReason;
import model.DialogType;

/**
 * The answer to whether a closed dialog already has its resolve message. Without one, a resolve
 * message is written at the dialog's end time under the given agent (a separator for the main
 * dialog, a dialog-resolved row for a survey dialog); with one, the callback is told at once.
 */
public final class ResolveCallback implements DbResult.DbCallback<Boolean> {
    public final DialogUtils dialogUtils;
    public final Dialog2 dialog;
    public final Callback<Void, Exception> callback;
    public final CloseReason closeReason;
    public final String accountId;
    public final String agentId;
    public final boolean updateUi;

    public ResolveCallback(DialogUtils dialogUtils, Dialog2 dialog, Callback<Void, Exception> callback, CloseReason closeReason, String accountId, String agentId, boolean updateUi) {
        this.dialogUtils = dialogUtils;
        this.dialog = dialog;
        this.callback = callback;
        this.closeReason = closeReason;
        this.accountId = accountId;
        this.agentId = agentId;
        this.updateUi = updateUi;
    }

    @Override
    public void onResult(Boolean exists) {
        // A null result counts as no message, so an empty or failed check leads to writing one
        // rather than skipping it.
        if (exists != null && exists) {
            // The callback may be null. When a message is written instead, the same callback is
            // handed on to createResolveMessage.
            if (this.callback != null) {
                this.callback.onSuccess(null);
            }
            return;
        }
        // Only POST_SURVEY dialogs get the dialog-resolved type; every other dialog type gets the
        // plain resolved type.
        Message2.MessageType type = this.dialog.dialogType == DialogType.POST_SURVEY
                ? Message2.MessageType.SYSTEM_DIALOG_RESOLVED : Message2.MessageType.SYSTEM_RESOLVED;
        // The row carries no text of its own: the separator is drawn from its type.
        this.dialogUtils.createResolveMessage(this.dialog.dialogId, this.dialog.endTimestamp, "", this.agentId, this.updateUi, type, this.callback);
    }
}
