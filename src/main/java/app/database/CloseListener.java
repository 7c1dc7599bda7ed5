/*
 * Callback that closes the manager's database helper and logs the close on either outcome, so the
 * helper is closed whether the preceding step succeeded or failed.
 */
package app.database;

import logging.Logger;
import app.session.Callback;

public class CloseListener implements Callback<Void, Exception> {
    public final DatabaseManager manager;

    @Override
    public void onSuccess(Void result) {
        this.manager.helper.close();
        String tag = "DatabaseManager";
        Logger.INSTANCE.info(tag, "closed db.", null);
    }

    @Override
    public void onError(Exception exception) {
        this.manager.helper.close();
        String tag = "DatabaseManager";
        Logger.INSTANCE.info(tag, "closed db.", null);
    }

    public CloseListener(DatabaseManager manager) {
        this.manager = manager;
    }
}
