/*
 * A RecyclerView-style adapter built on ItemAdapter. newViewHolder inflates a row and wraps it in
 * StepViewHolder. bindItem passes the item at that position to the holder, which sets the title
 * and attaches a click listener. The listener carries the adapter, the holder and the item, so the
 * click handler knows the item and its row.
 */
package app.ui.tests;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.asset.entity.TestStepsItem;

import app.messaging.MessageActionClickListener;
import app.ui.list.ItemAdapter;
import app.ui.list.ItemViewHolder;

/**
 * Lists the test steps by title; a click on a row reports its position and step to the adapter
 * listener (through MessageActionClickListener, action 8).
 */
public final class TestStepsAdapter extends ItemAdapter<TestStepsItem> {

    /**
     * An inner (non-static) class, so bind can pass the enclosing adapter as
     * TestStepsAdapter.this.
     */
    public final class StepViewHolder extends ItemViewHolder<TestStepsItem> {
        public static final int UNUSED_INDEX = 0;
        public final TextView titleText;

        public StepViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder, so bind only sets the text.
            this.titleText = itemView.findViewById(R.id.tvRowAndArrow);
        }

        @Override // app.ui.list.ItemViewHolder
        public void bind(TestStepsItem item) {
            titleText.setText(item.getTitle());
            // A new listener is made on every bind, so a recycled row reports its current item,
            // not one it showed earlier.
            itemView.setOnClickListener(new MessageActionClickListener(TestStepsAdapter.this, this, item));
        }
    }

    @Override // app.ui.list.ItemAdapter
    public void bindItem(ItemViewHolder<TestStepsItem> holder, int position) {
        // position must be a valid index into the base adapter's items list.
        holder.bind(items.get(position));
    }

    @Override // app.ui.list.ItemAdapter
    public ItemViewHolder<TestStepsItem> newViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; the list attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_arrow_and_text, parent, false);
        return new StepViewHolder(root);
    }
}
