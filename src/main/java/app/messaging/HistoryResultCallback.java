/*
 * Takes a database result of message rows and hands it to the loader. Appended results post action
 * 0 of LoaderMessageRunnable, which adds or merges the rows at the end; other results post action
 * 1, a plain merge.
 */
package app.messaging;

import ams.store.FullMessageRow;
import app.database.DbResult;
import logging.Logger;

import java.util.ArrayList;
import java.util.Objects;

public final class HistoryResultCallback implements DbResult.DbCallback {
    public final LoaderHolder holder;
    public final boolean append;

    public HistoryResultCallback(LoaderHolder loader, boolean append) {
        this.holder = loader;
        this.append = append;
    }

    @Override
    public final void onResult(Object result) {
        LoaderHolder holder = this.holder;
        boolean append = this.append;
        ArrayList<FullMessageRow> messages = (ArrayList<FullMessageRow>) result;
        MessagesAsListLoader loader = holder.loader;
        if (append) {
            Objects.requireNonNull(loader);
            // A null or empty result posts nothing, which also keeps the runnable's get(0) away
            // from an empty list.
            if (messages != null && !messages.isEmpty()) {
                Logger.instance.debug("MessagesAsListLoader", "addNewMultiItem num of items:" + messages.size());
                // Posting to the RecyclerView queues the list change on the main thread instead of
                // running it inside the database callback.
                loader.recyclerView.post(new LoaderMessageRunnable(loader, messages, 0));
            }
        } else {
            Objects.requireNonNull(loader);
            if (messages != null && !messages.isEmpty()) {
                Logger.instance.debug("MessagesAsListLoader", "updateMessages num of items:" + messages.size());
                loader.recyclerView.post(new LoaderMessageRunnable(loader, messages, 1));
            }
        }
    }
}
