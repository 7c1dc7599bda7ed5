/*
 * Click listener that ignores every click; one shared INSTANCE can be set on any view.
 */
package app.conversation2;

import android.view.View;


public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
    }
}
