/*
 * Base holder whose subclasses fill their row from one item in bind, which ItemAdapter subclasses
 * call from bindItem.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    abstract public void bind(T item);

    public ItemViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNull(itemView);

    }
}
