/*
 * Provides one shared, stateless long-click listener that never consumes the press, because it
 * returns false.
 */
package messaging.ui;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener
{
    public static final NoOpLongClickListener INSTANCE = new NoOpLongClickListener();

    @Override
    public final boolean onLongClick(final View v) {
        return false;
    }
}
