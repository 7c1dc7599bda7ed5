/*
 * Shows a list of strings as rows of the row_tech_requirement layout, each with a tick image and a
 * text. newViewHolder inflates a row, checks that both child views exist and wraps them in an
 * IconTextBinding. bindItem looks the string up in the inherited items list and passes it to the
 * holder, whose bind writes it into the text view.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;

import app.binding.IconTextBinding;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BeldeNiaAdapter extends ItemAdapter<String> {

    /**
     * A null list or a null entry skips binding, so a recycled row keeps the text it showed
     * before; position must lie inside the list or get throws.
     */
    @Override
    public void bindItem(ItemViewHolder<String> holder, int position) {
        ArrayList<String> items = this.items;
        String item;
        if (items != null && (item = items.get(position)) != null) {
            if (holder != null) {
                holder.bind(item);
            }
        }
    }

    @Override
    public ItemViewHolder<String> newViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent == null ? null : parent.getContext())
                .inflate(R.layout.row_tech_requirement, parent, false);

        // id is reassigned before each lookup, so the exception below names the first missing
        // child, e.g. ivTechReqTick when the tick image is absent.
        int id = R.id.ivTechReqTick;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
            {
                id = R.id.tvBeldeNia;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (appCompatTextView != null) {
                    return new BeldeNiaViewHolder(new IconTextBinding((ConstraintLayout) view, appCompatImageView, appCompatTextView, 1));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public final class BeldeNiaViewHolder extends ItemViewHolder<String> {

        public final IconTextBinding binding;

        public BeldeNiaViewHolder(IconTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(String str) {
            String item = str;
            Intrinsics.checkNotNullParameter(item, "item");
            // The string is shown exactly as given; the tick view in the binding is never changed
            // here.
            binding.actionText.setText(item);
        }
    }
}
