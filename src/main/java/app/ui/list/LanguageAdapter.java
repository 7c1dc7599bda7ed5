/*
 * Lists language choices; each row shows a language name, a sample string, a native-language label
 * and a selected state. newViewHolder inflates the row, checks three text views and builds a
 * RowBinding. LanguageViewHolder sets one DispatchClickListener on the row root when it is
 * created, and bind refreshes the texts and the selection each time the row is reused. The native
 * label is looked up by resource name at bind time.
 */
package app.ui.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.local.LanguageSettings;

import bindings.RowBinding;
import app.conversation2.DispatchClickListener;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

public final class LanguageAdapter extends ItemAdapter<LanguageSettings> {

    @Override
    public void bindItem(ItemViewHolder<LanguageSettings> holder, int index) {

        // A null list, element or holder skips binding and leaves the row as it was.
        if (items != null) {
            LanguageSettings concreteListItem = items.get(index);

            if (concreteListItem != null && holder != null) {
                holder.bind(concreteListItem);
            }
        }

    }

    @Override
    public ItemViewHolder<LanguageSettings> newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                .inflate(R.layout.row_language_settings, parent, false);
        ConstraintLayout layout = (ConstraintLayout) view;
        // Looks up each row view in turn; the id of the first missing one goes into the error.
        int missingId = R.id.tvNativeLbl;
        AppCompatTextView nativeLabelView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvNativeLbl);
        if (nativeLabelView != null) {
            missingId = R.id.tvTextLanguage;
            AppCompatTextView languageView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTextLanguage);
            if (languageView != null) {
                missingId = R.id.tvTextSample;
                AppCompatTextView sampleView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTextSample);
                if (sampleView != null) {
                    // The root layout fills both of the first two RowBinding slots, where
                    // AssessResultAdapter passes a separate container view; bind and the
                    // constructor cast binding.container to ConstraintLayout.
                    RowBinding binding = new RowBinding(layout, layout, nativeLabelView, languageView, sampleView);
                    return new LanguageViewHolder(binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public final class LanguageViewHolder extends ItemViewHolder<LanguageSettings> {

        public static final int DEFAULT_VIEW_TYPE = 0;
        public final RowBinding binding;

        @Override
        public void bind(@NonNull LanguageSettings item) {
            Intrinsics.checkNotNullParameter(item, "item");
            ((AppCompatTextView)this.binding.thirdView).setText(item.getLanguageName());
            ((AppCompatTextView)this.binding.firstView).setText(item.getSampleString());
            ((ConstraintLayout) this.binding.container).setSelected(item.isSelected());

            Context context = ((ConstraintLayout) this.binding.container).getContext();
            String val = item.getNativeLanguageId();
            String nativeLang = null;
            // A null or empty id leaves nativeLang null.
            if (val != null && !Intrinsics.areEqual(val, "")) {
                Intrinsics.checkNotNull(context);
                // getIdentifier searches the app's string resources by entry name and returns 0
                // when none matches. getString(0) then throws, and the catch leaves the label
                // null.
                int resId = context.getResources().getIdentifier(val, "string", context.getPackageName());
                try {
                    nativeLang = context.getString(resId);
                } catch (Exception ignored) {

                }
            }

           // A null text clears the label, so a recycled row never keeps the previous language's
           // native name.
           this.binding.secondView.setText(nativeLang);

        }

        public LanguageViewHolder(@NonNull RowBinding binding) {
            // The click listener is attached once here, not in bind, so rebinding a recycled
            // holder adds no new listeners.
            super((ConstraintLayout) binding.container);
            this.binding = binding;

            ((ConstraintLayout) this.binding.container).setOnClickListener(
                    new DispatchClickListener(
                            LanguageAdapter.this, this));

        }
    }
}
