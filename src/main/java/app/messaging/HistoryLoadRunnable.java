/*
 * Runs on the loader's behalf after a history fetch ends: action 0 handles a failed fetch and any
 * other action a successful one. Both paths hide the loading indicator and set the loader's
 * historyExhausted flag.
 */
package app.messaging;

import logging.Logger;

import java.util.Objects;

public final class HistoryLoadRunnable implements Runnable {
    public final int action;
    public final LoaderHolder holder;

    public HistoryLoadRunnable(LoaderHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                LoaderHolder holder = this.holder;
                Objects.requireNonNull(holder);
                Logger.instance.info("MessagesAsListLoader_LOAD", "onHistoryFetchedFailed - resetting loading/ marking as failed", null);
                MessagesAsListLoader loader = holder.loader;
                loader.historyExhausted = true;
                loader.hideLoadingIndicator();
                break;
            default:
                LoaderHolder currentHolder = this.holder;
                // On success the loader's pending loading timers are cancelled and the flag is
                // cleared. Loading then continues from the first visible item position.
                MessagesAsListLoader.NewMessagesLoadingTimer.cancelLoadingTimers(currentHolder.loader.loadingTimers);
                currentHolder.loader.hideLoadingIndicator();
                Logger.instance.info("MessagesAsListLoader_LOAD", "onHistoryFetched - checking load more from db.", null);
                MessagesAsListLoader currentLoader = currentHolder.loader;
                currentLoader.historyExhausted = false;
                currentLoader.loadHistoryAccordingToUi(((MessagesAsListAdapter) currentLoader.adapter).getFirstVisibleItemPosition());
                break;
        }
    }
}
