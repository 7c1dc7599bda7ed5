/*
 * Wraps a MessagesAsListLoader in a final field so that callbacks can reach it.
 */
package app.messaging;

/**
 * What the history callbacks (HistoryResultCallback, HistoryLoadRunnable) hold: the loader whose
 * list they update once history was read or fetched.
 */
public final class LoaderHolder {
    public final MessagesAsListLoader loader;

    public LoaderHolder(MessagesAsListLoader loader) {
        this.loader = loader;
    }
}
