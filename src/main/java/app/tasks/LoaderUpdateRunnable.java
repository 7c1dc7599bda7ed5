/*
 * Runs one refresh of a MessagesAsListLoader, chosen when the task is built: a full reload of the
 * first page, or a read that continues from where the list left off.
 */
package app.tasks;

import app.messaging.MessagesAsListLoader;

/**
 * Brings the loader's list up to date with the store, on the view's thread: with firstLoad the
 * newest page is read again, otherwise only the rows from the newest one shown on.
 */
public final class LoaderUpdateRunnable implements Runnable {
    public final MessagesAsListLoader loader;
    public final boolean firstLoad;

    public LoaderUpdateRunnable(MessagesAsListLoader loader, boolean firstLoad) {
        this.loader = loader;
        this.firstLoad = firstLoad;
    }

    @Override
    public final void run() {
        if (this.firstLoad) {
            this.loader.loadFirstPage();
        } else {
            // Reads onward from the loader's own lastTimestamp, so nothing already shown is read
            // again; the second argument is always 0.
            this.loader.readFrom(this.loader.lastTimestamp(), 0);
        }
    }
}
