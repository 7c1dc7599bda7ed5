/*
 * Lists StepData options as clickable text rows of the row_vaccine_provider layout. The
 * constructor keeps an onItemClick callback, and newViewHolder inflates a row and requires its
 * tvVaccine text view. bindItem hands the option at a position to the holder. The holder's bind
 * shows the option's display text and attaches a DispatchClickListener built from this adapter and
 * that option.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.remote.StepModel.StepData;

import app.binding.TextStateBinding;
import app.conversation2.DispatchClickListener;
import androidx.viewbinding.ViewBindings;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class VaccineProviderAdapter extends ItemAdapter<StepData.Step.Config.Option> {

    /**
     * Callback kept for item clicks; the constructor narrows the wildcard type to this exact type
     * through an unchecked cast.
     */
    public final Function1<StepData.Step.Config.Option, Unit> onItemClick;

    public VaccineProviderAdapter(Function1<? super StepData.Step.Config.Option, Unit> onItemClick) {
        this.onItemClick = (Function1<StepData.Step.Config.Option, Unit>) onItemClick;
    }

    @Override
    public void bindItem(ItemViewHolder<StepData.Step.Config.Option> holder, int position) {
        ArrayList<StepData.Step.Config.Option> items = this.items;
        StepData.Step.Config.Option item;
        // A null list or a null entry leaves the row unbound, with its earlier text and listener.
        if (items != null && (item = items.get(position)) != null) {
            if (holder != null) {
                holder.bind(item);
            }
        }
    }

    @Override
    public ItemViewHolder<StepData.Step.Config.Option> newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent == null ? null : parent.getContext())
                .inflate(R.layout.row_vaccine_provider, parent, false);

        int id = R.id.tvVaccine;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
        // The exception message names the tvVaccine resource when the text view is absent.
        if (appCompatTextView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        return new VaccineProviderViewHolder(new TextStateBinding((ConstraintLayout) view, appCompatTextView, 1));
    }

    public final class VaccineProviderViewHolder extends ItemViewHolder<StepData.Step.Config.Option> {

        public static final int VACCINE_TYPE = 0;
        public final TextStateBinding binding;

        public VaccineProviderViewHolder(TextStateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(StepData.Step.Config.Option item) {
            StepData.Step.Config.Option option = item;
            Intrinsics.checkNotNullParameter(item, "item");
            binding.textView.setText(item.getDisplayText());
            // A new listener is made on each bind, so after the row is recycled a click carries
            // the option now shown, not the one bound before.
            binding.textView.setOnClickListener(new DispatchClickListener(VaccineProviderAdapter.this, option));
        }
    }
}
