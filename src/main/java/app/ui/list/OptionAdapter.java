/*
 * Lists StepData options as rows of the row_imageview_with_text layout, each holding a tick image
 * and a text. newViewHolder inflates a row, checks that both child views exist and wraps them in
 * an IconTextBinding. bindItem takes the option at the given position from the inherited items
 * list, and the holder writes its display text into the row.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.remote.StepModel.StepData;

import app.binding.IconTextBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class OptionAdapter extends ItemAdapter<StepData.Step.Config.Option> {

    public OptionAdapter() {
    }

    /**
     * Nothing is bound when the list or the entry is null, so the row keeps its earlier text;
     * position must lie inside the list.
     */
    @Override
    public void bindItem(ItemViewHolder<StepData.Step.Config.Option> itemViewHolder, int position) {
        StepData.Step.Config.Option opt;
        ArrayList<StepData.Step.Config.Option> items = this.items;
        if ((items != null) && (opt = items.get(position)) != null) {
            if (itemViewHolder != null) {
                itemViewHolder.bind(opt);
            }
        }
    }

    @Override
    public ItemViewHolder<StepData.Step.Config.Option> newViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent == null ? null : parent.getContext())
                .inflate(R.layout.row_imageview_with_text, parent, false);
        // id is updated before each lookup, so the exception below names whichever child was not
        // found, ivTick being checked before tv.
        int id = R.id.ivTick;
        AppCompatImageView ivTick = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (ivTick != null) {
            {
                id = R.id.tv;
                AppCompatTextView tv = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (tv != null) {
                    return new OptionViewHolder(new IconTextBinding((ConstraintLayout) view, ivTick, tv, 0));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public final class OptionViewHolder extends ItemViewHolder<StepData.Step.Config.Option> {

        public final IconTextBinding binding;

        public OptionViewHolder(IconTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(StepData.Step.Config.Option item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Only the option's display text is shown; the tick view stored in the binding is
            // never changed by bind.
            binding.actionText.setText(item.getDisplayText());
        }
    }
}
