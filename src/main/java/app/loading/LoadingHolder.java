/*
 * Pairs the adapter that owns the error view with the action that reloads the failed page. retry
 * runs that action on the calling thread; nothing here shows or hides the error view.
 */
package app.loading;

import android.view.View;

/**
 * The loading row of a paged list. When a page fails, the adapter shows its error view; a click on
 * it retries the load.
 */
public class LoadingHolder {
    public final Adapter adapter;
    public final Runnable retryAction;

    public LoadingHolder(Adapter adapter, Runnable retryAction) {
        this.adapter = adapter;
        this.retryAction = retryAction;
    }

    public void retry() {
        this.retryAction.run();
    }

    /**
     * The list side of the loading row: the view shown while the last load has failed.
     */
    public static class Adapter {
        public final View errorView;

        public Adapter(View errorView) {
            this.errorView = errorView;
        }
    }
}
