/*
 * Applies fetched message rows to the loader's item list, run from a queue that the views post to.
 */
package app.messaging;

import ams.store.FullMessageRow;

import java.util.ArrayList;

public final class LoaderMessageRunnable implements Runnable {
    public final int action;
    public final MessagesAsListLoader loader;
    public final ArrayList messages;

    public LoaderMessageRunnable(MessagesAsListLoader loader, ArrayList messages, int action) {
        this.action = action;
        this.loader = loader;
        this.messages = messages;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                MessagesAsListLoader loader = this.loader;
                ArrayList<FullMessageRow> newData = this.messages;
                // compareWith of the first new row against the last shown item decides the path.
                // An empty list counts as 1, so the rows are simply added; any other value merges
                // them.
                int diff = !loader.items.isEmpty() ? newData.get(0).compareWith(loader.items.get(loader.items.size() - 1)) : 1;
                if (diff == 1) {
                    loader.addNewMessages(newData, true);
                } else {
                    loader.mergeMessages(newData, true);
                }
                break;
            }
            default:
                this.loader.mergeMessages(this.messages, false);
                break;
        }
    }

}
