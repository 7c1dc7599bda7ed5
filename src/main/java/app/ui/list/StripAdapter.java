/*
 * Shows StripDataModel items as image rows from the row_strip layout, with the picture and
 * background taken from each item. newViewHolder inflates the row, requires its imageView child
 * and wraps it in an IconStateBinding. Each holder registers a DispatchClickListener on its root
 * once, when it is created. bindItem passes the item at the given position to the holder, which
 * resolves the strip drawable and a selected or unselected background through
 * Analytics.resolveDrawable.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.StripDataModel;

import app.binding.IconStateBinding;
import app.conversation2.DispatchClickListener;
import androidx.viewbinding.ViewBindings;
import app.maps.Analytics;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class StripAdapter extends ItemAdapter<StripDataModel> {

    public StripAdapter() {
    }

    @Override
    public void bindItem(ItemViewHolder<StripDataModel> itemViewHolder, int position) {
        StripDataModel itm;
        ArrayList<StripDataModel> items = this.items;
        // A null list or a null entry skips binding, so the row keeps its earlier image and
        // background.
        if ((items != null) && (itm = items.get(position)) != null) {
            if (itemViewHolder != null) {
                itemViewHolder.bind(itm);
            }
        }
    }

    @Override
    public ItemViewHolder<StripDataModel> newViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent == null ? null : parent.getContext())
                .inflate(R.layout.row_strip, parent, false);
        int id = R.id.imageView;
        AppCompatImageView imgView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        // The exception message names the resource of the missing image view.
        if (imgView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new StripViewHolder(new IconStateBinding((ConstraintLayout) view, imgView, 2));
    }

    public final class StripViewHolder extends ItemViewHolder<StripDataModel> {

        public static final int STRIP_TYPE = 0;
        public final IconStateBinding binding;

        public StripViewHolder(IconStateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is set here rather than in bind, so one listener per holder serves
            // every item later bound to it; it receives the adapter and this holder, not an item.
            this.binding.getRoot().setOnClickListener(new DispatchClickListener(StripAdapter.this, this));
        }

        /**
         * The item's strip value gives the image, and isSelected picks attAppSelectedStripBg over
         * attAppStripBg for the background. Both are resolved through the view's context, so
         * rebinding after a selection change swaps the background.
         */
        @Override
        public void bind(StripDataModel stripDataModel) {
            StripDataModel item = stripDataModel;
            Intrinsics.checkNotNullParameter(item, "item");
            AppCompatImageView appCompatImageView = binding.icon;
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            appCompatImageView.setImageDrawable(Analytics.resolveDrawable(context, item.getStripDrawableAttr()));
            ImageView imageView = binding.icon;
            Context context2 = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "binding.imageView.context");
            imageView.setBackground(Analytics.resolveDrawable(context2, item.isSelected() ? R.attr.attAppSelectedStripBg : R.attr.attAppStripBg));
        }
    }
}
