/*
 * Base RecyclerView adapter that keeps its rows in a mutable ArrayList and leaves inflation and
 * binding to subclasses through newViewHolder and bindItem. RecyclerView calls onCreateViewHolder
 * and onBindViewHolder, which only null-check and delegate. replaceItems and updateItem change the
 * list and send the matching change notifications, and holders in subclasses can read the shared
 * listener field to report clicks.
 */
package app.ui.list;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

abstract public class ItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<T> items;
    public ItemClickListener<T> listener;

    public interface ItemClickListener<T> {
        public void onItemClick(int itemPosition, T item);
    }

    public ItemAdapter() {
        this.items = new ArrayList<T>();
    }

    public abstract void bindItem(@NonNull ItemViewHolder<T> vh, int position);
    public abstract ItemViewHolder<T> newViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from newViewHolder, which returns an
        // ItemViewHolder.
        ItemViewHolder<T> mHolder = (ItemViewHolder)holder;
        Intrinsics.checkNotNullParameter(mHolder, "holder");
        bindItem(mHolder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and that value is the viewType passed to
        // newViewHolder. Because recycled holders are only reused for the same type, a row is
        // recycled only into its own position.
        return position;
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not reach it. A null argument fails the check after the old items are already cleared,
     * and notifyDataSetChanged redraws every row.
     */
    public final void replaceItems(ArrayList<T> listItems) {
        ArrayList<T> arrayList = this.items;
        Intrinsics.checkNotNull(arrayList);
        arrayList.clear();
        ArrayList<T> arrayList2 = this.items;
        Intrinsics.checkNotNull(arrayList2);
        Intrinsics.checkNotNull(listItems);
        arrayList2.addAll(listItems);
        notifyDataSetChanged();
    }

    public final void updateItem(int index, T item) {
        // Negative or out-of-range indexes are ignored, and no change is notified.
        if (index < 0) {
            return;
        }
        ArrayList<T> arrayList = this.items;
        Intrinsics.checkNotNull(arrayList);
        if (index < arrayList.size()) {
            ArrayList<T> arrayList2 = this.items;
            Intrinsics.checkNotNull(arrayList2);
            arrayList2.set(index, item);
            // Only the one row at index is refreshed; the null payload asks for a full rebind of
            // that row.
            notifyItemRangeChanged(index, 1, null);
        }
    }

    public final T getItem(int position) {
        // An empty list returns null, while a non-empty list still throws for a position outside
        // it.
        T t = null;
        ArrayList<T> arrayList = this.items;
        if (arrayList != null) {
            Intrinsics.checkNotNull(arrayList);
            if (!arrayList.isEmpty()) {
                ArrayList<T> arrayList2 = this.items;
                Intrinsics.checkNotNull(arrayList2);
                t = arrayList2.get(position);
            }
        }
        return t;
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows.
        int count = 0;
        ArrayList<T> arrayList = this.items;
        if (arrayList != null) {
            Intrinsics.checkNotNull(arrayList);
            count = arrayList.size();
        }
        return count;
    }

}
