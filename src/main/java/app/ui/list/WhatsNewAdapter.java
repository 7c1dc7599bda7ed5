/*
 * Shows "what's new" entries as a bold title with a detail text. newViewHolder inflates the row,
 * checks three views in order and builds a TwoTextBinding. bindItem fetches the entry, and
 * WhatsNewViewHolder.bind fills the two texts. When the entry has both a URL and at least one
 * range, the detail is rebuilt with its first range bold, underlined and tappable through a
 * WhatsNewLinkSpan that opens the URL.
 */
package app.ui.list;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.ListItem;
import com.zalvavo.bellahealth.data.firebase.entity.RangeItem;

import kotlin.collections.CollectionsKt;
import app.binding.TwoTextBinding;
import androidx.viewbinding.ViewBindings;

public final class WhatsNewAdapter extends ItemAdapter<ListItem> {

    @Override
    public void bindItem(ItemViewHolder<ListItem> holder, int index) {

        // A null list, element or holder skips binding and leaves the row showing what it showed
        // before.
        if (items != null) {
            ListItem concreteListItem = items.get(index);

            if (concreteListItem != null && holder != null) {
                holder.bind(concreteListItem);
            }
        }

    }

    @Override
    public ItemViewHolder<ListItem> newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                .inflate(R.layout.row_dialog_whats_new, parent, false);
        // Looks up each row view in turn; the id of the first missing one goes into the error.
        int missingId = R.id.ivPoint;
        // The point image is only required to exist; bind never changes it.
        AppCompatImageView pointView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.ivPoint);
        if (pointView != null) {
            missingId = R.id.tvDescription;
            AppCompatTextView descriptionView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvDescription);
            if (descriptionView != null) {
                missingId = R.id.tvTitle;
                AppCompatTextView titleView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvTitle);
                if (titleView != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    TwoTextBinding binding = new TwoTextBinding(layout, pointView, descriptionView, titleView, 1);
                    return new WhatsNewViewHolder(binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public final class WhatsNewViewHolder extends ItemViewHolder<ListItem> {
        public final TwoTextBinding binding;

        @Override
        public void bind(@NonNull ListItem item) {

            UnderlineSpan underlineSpan = new UnderlineSpan();

            // The bold span covers the whole title, from 0 to its length.
            SpannableString ss1=  new SpannableString(String.valueOf(item.getTitle()));
            ss1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.secondText.setText(ss1);
            // The plain detail is set first, so entries without a link still show it.
            binding.firstText.setText(item.getDetail());
            WhatsNewLinkSpan clickableSpan = new WhatsNewLinkSpan(item, this);
            // A link needs a URL, a non-null range list and at least one range; otherwise the
            // plain detail stays.
            if (item.getUrl() != null && item.getRange() != null && !item.getRange().isEmpty()) {
                Integer first = null;
                RangeItem firstRange;
                // Only the first range is read. For example, index 5 and length 4 give first 5 and
                // last 9, spanning characters 5 through 8.
                if (item.getRange() != null && (firstRange = CollectionsKt.first(item.getRange())) != null) {
                      first = firstRange.getIndex();
                }
                Integer last = null;
                if (first != null) {
                    last = first + CollectionsKt.first(item.getRange()).getLength();
                }
                SpannableString spannablestring = new SpannableString(String.valueOf(item.getDetail()));
                // A range past the detail's length makes setSpan throw.
                spannablestring.setSpan(new StyleSpan(Typeface.BOLD), (int)first, (int)last,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The bold, clickable and underline spans share the same bounds.
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside them.
                spannablestring.setSpan(clickableSpan, first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablestring.setSpan(underlineSpan, first, last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // LinkMovementMethod is what sends taps on firstText to the clickable span.
                binding.firstText.setMovementMethod(LinkMovementMethod.getInstance());
                // The linked detail is shown in firstText, replacing the plain detail.
                binding.firstText.setText(spannablestring);
            }
        }
        /**
         * Constructs a new {@link WhatsNewViewHolder}.
         *
         */
        public WhatsNewViewHolder(@NonNull TwoTextBinding binding) {
            // The binding's container is the row root, and it becomes itemView.
            super(binding.getContainer());

            this.binding = binding;
        }
    }
    
}
