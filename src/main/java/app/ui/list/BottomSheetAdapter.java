/*
 * Lists bottom-sheet options, each a single label row. newViewHolder inflates the row and requires
 * its tvLabel view. bindItem passes the item at the position to BottomSheetViewHolder.bind, which
 * sets the label and the enabled state. For enabled items, when the adapter has a listener, bind
 * also sets a ForwardingClickListener that reports the position and item to that listener.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.BottomSheetItem;

import app.binding.TextStateBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

public final class BottomSheetAdapter extends ItemAdapter<BottomSheetItem> {

    @Override
    public void bindItem(ItemViewHolder<BottomSheetItem> holder, int index) {

        // Nothing here is null-checked: a null holder fails at bind, and an index outside items
        // throws from ArrayList.get.
        BottomSheetItem concreteListItem = items.get(index);

        holder.bind(concreteListItem);

    }

    @Override
    public ItemViewHolder<BottomSheetItem> newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_edit_saving_account, parent, false);
        AppCompatTextView labelView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvLabel);
        if (labelView == null) {
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tvLabel));
            throw new NullPointerException(message);
        }
        ConstraintLayout layout = (ConstraintLayout) view;
        TextStateBinding binding = new TextStateBinding(layout, labelView, 0);
        return new BottomSheetViewHolder(binding);
    }

    public final class BottomSheetViewHolder extends ItemViewHolder<BottomSheetItem> {
        public final TextStateBinding binding;

        @Override
        public void bind(@NonNull BottomSheetItem item) {
            // The view is checked for null only after its text is set, so the check guards the
            // setViewEnabled call that follows.
            this.binding.textView.setText(item.getLabel());
            AppCompatTextView appCompatTextView = this.binding.textView;
            Intrinsics.checkNotNullExpressionValue(appCompatTextView, "mBinding.tvLabel");
           ViewExtensions.setViewEnabled(appCompatTextView, item.getEnabled());
            // The position is read at bind time and stored in the click listener, so a click
            // reports the position the row had when it was last bound. listener here is the
            // enclosing adapter's field from ItemAdapter.
            int adapterPosition = this.getAdapterPosition();
            // Disabled items or a missing listener leave no new listener set, and a listener from
            // an earlier bind of this holder is cleared.
            if (listener != null && item.getEnabled()) {
                itemView.setOnClickListener((View.OnClickListener) (new ForwardingClickListener(BottomSheetAdapter.this, adapterPosition, item)));
            } else {
                itemView.setOnClickListener(null);
            }

        }
        public BottomSheetViewHolder(@NonNull TextStateBinding binding) {
            super(binding.getContainer());
            this.binding = binding;
        }

    }
}
