/*
 * Shows BottomSheetItem rows, each inflated from row_arrow_and_text with an arrow image and a
 * label. newViewHolder builds an ItemRowBinding by looking up both child views, and bindItem
 * passes the item at a position to the holder's bind. The holder sets the label and, only when the
 * adapter has a listener, attaches a click listener that carries the adapter, the position and the
 * item.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.BottomSheetItem;

import app.binding.ItemRowBinding;

import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BottomSheetAdapter2 extends ItemAdapter<BottomSheetItem> {

    /**
     * A non-static inner class, so bind can read the enclosing adapter's listener.
     */
    public final class BottomSheetViewHolder extends ItemViewHolder<BottomSheetItem> {
        public static final int VIEW_TYPE_DEFAULT = 0;
        public final ItemRowBinding binding;

        public BottomSheetViewHolder(ItemRowBinding binding) {
            super(binding.getLayout());
            this.binding = binding;
        }

        @Override // app.ui.list.ItemViewHolder
        public void bind(BottomSheetItem item) {
            // A label of -1 means the item carries its text directly instead of a string resource
            this.binding.labelText.setText((item == null || item.getLabel() != -1) ? item == null ? null : itemView.getContext().getText(item.getLabel()) : item.getLabelStr());
            // The position is read at bind time and passed into the click listener, so it reflects
            // the row's place at its last bind.
            int position = getAdapterPosition();
            if (!(BottomSheetAdapter2.this.listener == null)) {
                itemView.setOnClickListener(new ForwardingClickListener(BottomSheetAdapter2.this, position, item));
            }
        }
    }

    @Override // app.ui.list.ItemAdapter
    public void bindItem(ItemViewHolder<BottomSheetItem> holder, int position) {
        // The holder, the items list and the item at this position must all be non-null, or these
        // checks throw.
        Intrinsics.checkNotNull(holder);
        ArrayList<BottomSheetItem> items = this.items;
        Intrinsics.checkNotNull(items);
        BottomSheetItem item = items.get(position);
        Intrinsics.checkNotNull(item);
        holder.bind(item);
    }

    @Override // app.ui.list.ItemAdapter
    public ItemViewHolder<BottomSheetItem> newViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNull(parent);
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_arrow_and_text, parent, false);
        // id follows the view being looked up, so the exception below names the first one missing.
        int id = R.id.ivArrow;
        View findChildView = ViewBindings.findChildViewById(root, R.id.ivArrow);
        if (findChildView != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) root;
            id = R.id.tvRowAndArrow;
            View findChildView2 = ViewBindings.findChildViewById(root, R.id.tvRowAndArrow);
            if (findChildView2 != null) {
                // The root ConstraintLayout fills two binding slots, as the layout and as a named
                // view.
                ItemRowBinding binding = new ItemRowBinding(constraintLayout, (AppCompatImageView) findChildView, constraintLayout, (AppCompatTextView) findChildView2, 0);
                return new BottomSheetViewHolder(binding);
            }
        }
        String name = root.getResources().getResourceName(id);
        // Reached only when the inflated layout lacks one of the two required views.
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
