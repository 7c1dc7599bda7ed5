/*
 * Shows assessment result rows in a RecyclerView list. newViewHolder inflates the row layout and
 * looks up the four child views it needs. It wraps them with the root in a RowBinding, and throws
 * a NullPointerException as soon as one is absent. bindItem then takes the item at the bound
 * position and hands it to AssessResultViewHolder.bind, which fills the views with the item's
 * icon, title, title colour and description. The item list and the listener come from ItemAdapter.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;

import bindings.RowBinding;
import app.result2.ResultItem;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import app.maps.Analytics;

public final class AssessResultAdapter extends ItemAdapter<ResultItem> {

    @Override
    public void bindItem(ItemViewHolder<ResultItem> holder, int index) {

        // A null list or a null element skips binding and throws nothing, so the row keeps
        // whatever its recycled views last showed.
        if (items != null) {
            ResultItem concreteListItem = items.get(index);

            if (concreteListItem != null && holder != null) {
                holder.bind(concreteListItem);
            }
        }

    }

    @Override
    public ItemViewHolder<ResultItem> newViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the root's layout params come from it.
        View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                .inflate(R.layout.row_health_assess_result, parent, false);
        // Looks up each row view in turn; the id of the first missing one goes into the error.
        int missingId = R.id.ll_data_container;
        LinearLayoutCompat dataContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.ll_data_container);
        if (dataContainer != null) {
            missingId = R.id.row_img_result_indicator;
            AppCompatImageView indicatorView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.row_img_result_indicator);
            if (indicatorView != null) {
                missingId = R.id.row_tv_result_desc;
                AppCompatTextView descView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.row_tv_result_desc);
                if (descView != null) {
                    missingId = R.id.row_tv_result_title;
                    AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.row_tv_result_title);
                    if (titleView != null) {
                        // The cast requires the layout's root to be a ConstraintLayout; any other
                        // root fails here with a ClassCastException.
                        ConstraintLayout layout = (ConstraintLayout) view;
                        RowBinding binding = new RowBinding(layout, dataContainer, indicatorView, descView, titleView);
                        return new AssessResultViewHolder(binding);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view that was not found.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public final class AssessResultViewHolder extends ItemViewHolder<ResultItem> {

        public final RowBinding binding;

        /**
         * The image comes from Analytics.resolveDrawable with the item's thumbIconAttribute, and
         * the title colour from Analytics.resolveColor with its colorAttribute, both using the
         * row's context. A null item throws before any view is touched.
         */
        @Override
        public void bind(@NonNull ResultItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            ((AppCompatImageView) this.binding.firstView).setImageDrawable(Analytics.resolveDrawable(itemView.getContext(), item.thumbIconAttribute));
            ((AppCompatTextView) this.binding.thirdView).setText(item.title);
            ((AppCompatTextView) this.binding.thirdView).setTextColor(Analytics.resolveColor(itemView.getContext(), item.colorAttribute));
            this.binding.secondView.setText(item.desc);
        }

        /**
         * Constructs a new {@link AssessResultViewHolder}.
         */
        public AssessResultViewHolder(@NonNull RowBinding binding) {
            // The binding's container becomes itemView, the view RecyclerView recycles, and the
            // binding is kept so bind reaches the child views without looking them up again.
            super(binding.getContainer());
            this.binding = binding;
        }
    }

}
