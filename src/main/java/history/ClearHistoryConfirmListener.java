/*
 * Starts the history deletion for one target from the confirm button of the clear-history dialog.
 */
package history;

import android.content.DialogInterface;

import ams.store.MessageQueryTask;
import app.database.DbResult;
import app.events2.ServiceLocator;
import core.AppComponents;

/**
 * Positive button of the clear-history dialog: deletes the stored messages of the target's closed
 * conversations (the open one keeps its messages), then closes the dialog.
 */
public final class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
    public final String targetId;

    public ClearHistoryConfirmListener(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The app components are taken from the ServiceLocator when the button is clicked.
        AppComponents components = (AppComponents) ServiceLocator.getInstance().components;
        // The query task runs through DbResult, and the dialog is dismissed right away without
        // waiting for it. The which argument is not read.
        new DbResult<>(new MessageQueryTask(components.messageStore, targetId, 1)).execute();
        dialog.dismiss();
    }
}
