/*
 * Passes a click on a child menu row to the adapter's onItemClick callback, along with the row's
 * item and the holder's absolute adapter position. Both kinds follow the same path, so a click on
 * the row container and a click on its title text are reported the same way.
 */
package app.ui.list;

import android.view.View;

import com.zalvavo.bellahealth.model.local.ChildItem;

public final class ChildClickListener implements View.OnClickListener {
    // 0: listener on the row container, 1: listener on the title text
    public final int kind;
    public final ChildMenuAdapter adapter;
    public final ChildItem item;
    public final ChildMenuAdapter.ChildViewHolder holder;

    public ChildClickListener(ChildMenuAdapter childMenuAdapter, ChildItem childItem, ChildMenuAdapter.ChildViewHolder childViewHolder, int i) {
        this.kind = i;
        this.adapter = childMenuAdapter;
        this.item = childItem;
        this.holder = childViewHolder;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        ChildMenuAdapter childMenuAdapter = this.adapter;
        ChildItem childItem = this.item;
        ChildMenuAdapter.ChildViewHolder childViewHolder = this.holder;
        switch (i) {
            case 0:
                // The position is read when the click happens, not when the row was bound, so it
                // reflects any moves made since binding.
                childMenuAdapter.onItemClick.invoke(childItem, Integer.valueOf(childViewHolder.getAbsoluteAdapterPosition()));
                return;
            default:
                childMenuAdapter.onItemClick.invoke(childItem, Integer.valueOf(childViewHolder.getAbsoluteAdapterPosition()));
                return;
        }
    }
}
