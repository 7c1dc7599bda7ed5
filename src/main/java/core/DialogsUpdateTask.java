/*
 * Keeps the holder, brand and step code; run loads the brand's dialogs once and logs their count.
 */
package core;

import java.util.ArrayList;

import ams.store.DatabaseHolder;
import ams.store.Dialog2;
import logging.Logger;

/**
 * One step of loading a brand's stored state: puts the brand's stored dialogs into the store's
 * memory. kind is the step code its caller gives (DataBaseTask passes 0); it only goes to the
 * log.
 */
public final class DialogsUpdateTask implements Runnable {
    public final DatabaseHolder dialogs;
    public final String brandId;
    public final int kind;

    public DialogsUpdateTask(DatabaseHolder dialogs, String brandId, int kind) {
        this.dialogs = dialogs;
        this.brandId = brandId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The count is read without a null check, so get() has to give a list, empty when there
        // are no dialogs.
        ArrayList<Dialog2> loaded = dialogs.loadDialogs(brandId).get();
        Logger.INSTANCE.debug("AmsDialogs", "Loaded " + loaded.size() + " dialogs of brand " + brandId + " (step " + kind + ")");
    }
}
