/*
 * Finishes a dialog message update or save. When the database result arrives, it reports the
 * dialog to the callback and logs how many messages were handled, ignoring the result object
 * itself. The constructor's argument order picks the mode, and the mode decides only the log
 * wording and whether the callback runs before or after the log.
 */
package ams.store;

import java.util.ArrayList;

import app.database.DbResult;
import logging.Logger;
import app.session.Callback;

public final class DialogMessagesCallback implements DbResult.DbCallback {
    /**
     * Set to 0 by the (messages, dialog, callback) constructor, which logs "updating" and then
     * calls back. Set to 1 by the (callback, dialog, messages) constructor, which calls back and
     * then logs "saving".
     */
    public final int mode;
    public final ArrayList messages;
    public final Dialog2 dialog;
    public final Callback callback;

    @Override
    public final void onResult(Object obj) {
        switch (this.mode) {
            case 0: {
                ArrayList messages = this.messages;
                Dialog2 dialog = this.dialog;
                Callback callback = this.callback;
                Logger.INSTANCE.debug("AmsDialogs", "Finished updating " + messages.size() + " messages for dialog id " + dialog.dialogId);
                callback.onSuccess(dialog);
                return;
            }
            default: {
                this.callback.onSuccess(this.dialog);
                ArrayList messages = this.messages;
                Logger.INSTANCE.debug("AmsDialogs", "Finished saving " + messages.size() + " messages for dialog id " + this.dialog.dialogId);
                return;
            }
        }
    }

    public DialogMessagesCallback(ArrayList messages, Dialog2 dialog, Callback callback) {
        this.mode = 0;
        this.messages = messages;
        this.dialog = dialog;
        this.callback = callback;
    }

    public DialogMessagesCallback(Callback callback, Dialog2 dialog, ArrayList messages) {
        this.mode = 1;
        this.callback = callback;
        this.dialog = dialog;
        this.messages = messages;
    }
}
