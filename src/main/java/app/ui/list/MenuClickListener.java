/*
 * Click listener that WelcomeMenuAdapter's group rows attach to their root, title, icon and
 * drop-down views. Each listener keeps the adapter, the row's item and holder, and a type from 0
 * to 3. On a click it invokes the adapter's onChildClick with the item's id and the holder's
 * adapter position.
 */
package app.ui.list;

import android.view.View;

import com.zalvavo.bellahealth.model.local.WelcomeMenuData;

public final class MenuClickListener implements View.OnClickListener {
    public final int type;

    public final WelcomeMenuAdapter adapter;

    public final WelcomeMenuData item;

    public final WelcomeMenuAdapter.WelcomeMenuGroupViewHolder holder;

    public MenuClickListener(WelcomeMenuAdapter adapter, WelcomeMenuData item, WelcomeMenuAdapter.WelcomeMenuGroupViewHolder holder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Every branch, default included, makes the same call. The position is read at click time,
        // and RecyclerView reports -1 when the holder no longer has a bound position.
        switch (this.type) {
            case 0: {
                adapter.onChildClick.invoke(item.getId(), holder.getAdapterPosition());
                break;
            }
            case 1: {
                adapter.onChildClick.invoke(item.getId(), holder.getAdapterPosition());
                break;
            }
            case 2: {
                adapter.onChildClick.invoke(item.getId(), holder.getAdapterPosition());
                break;
            }
            default: {
                adapter.onChildClick.invoke(item.getId(), holder.getAdapterPosition());
                break;
            }
        }
    }
}
