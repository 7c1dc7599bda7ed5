/*
 * Click listener bound to a LinkPreviewViewHolder: a click calls the holder's openLink, whatever
 * kind value it was built with.
 */
package app.chat.bubble;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener
{
    public final int kind;
    public final LinkPreviewViewHolder owner;

    public ActionClickListener(final LinkPreviewViewHolder owner, final int kind)
    {
        super();

        this.kind = kind;
        this.owner = owner;
    }

    @Override
    final public void onClick(final android.view.View clickedView)
    {
        // Kind 0 and every other kind take the same action.
        switch (this.kind) {
            case 0:
                this.owner.openLink();
                return;
            default:
                this.owner.openLink();
                return;
        }
    }
}
