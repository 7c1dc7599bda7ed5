/*
 * Lists FAQ entries as a question button with an answer text. newViewHolder inflates the row,
 * checks three child views in order and builds a VariantViewBinding. bindItem fetches the entry,
 * and FaqViewHolder.bind writes the question, builds the answer and attaches one
 * DispatchingClickListener to two of the views. When the entry carries ranges, the first range of
 * the answer becomes bold, underlined and tappable through a FaqLinkSpan, which opens the entry's
 * URL.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.FaqItem;
import com.zalvavo.bellahealth.data.firebase.entity.RangeItemForFAQ;

import app.binding.VariantViewBinding;
import app.conversation2.DispatchingClickListener;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;

public final class FaqAdapter extends ItemAdapter<FaqItem> {

    @Override
    public void bindItem(ItemViewHolder<FaqItem> holder, int index) {
        if (holder != null) {
            // A null holder skips binding, but a null element fails checkNotNullExpressionValue
            // with a NullPointerException.
            FaqItem faqItem = items.get(index);
            Intrinsics.checkNotNullExpressionValue(faqItem, "listItems!![position]");
            holder.bind(faqItem);
        }

    }

    @Override
    public ItemViewHolder<FaqItem> newViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent != null ? parent.getContext() : null)
                .inflate(R.layout.row_faq, parent, false);
        // Looks up each row view in turn; the id of the first missing one goes into the error.
        int missingId = R.id.tvFaqAns;
        AppCompatTextView answerView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tvFaqAns);
        if (answerView != null) {
            missingId = R.id.tvRowFaq;
            AppCompatButton questionButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.tvRowFaq);
            if (questionButton != null) {
                missingId = R.id.view4;
                View clickView = ViewBindings.findChildViewById(view, R.id.view4);
                if (clickView != null) {
                    ConstraintLayout layout = (ConstraintLayout) view;
                    VariantViewBinding binding = new VariantViewBinding(layout, answerView, questionButton, clickView);
                    return new FaqViewHolder(binding);
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    public final class FaqViewHolder extends ItemViewHolder<FaqItem> {

        public static final int DEFAULT_VIEW_TYPE = 0;
        public final VariantViewBinding binding;

        @Override
        public void bind(@NonNull FaqItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            ((AppCompatButton)this.binding.secondView).setText(item.getQuestion());
            ((AppCompatButton)this.binding.secondView).setContentDescription((CharSequence)item.getQuestion());
            // A new listener is made on each bind and tied to the holder, not the item. It is
            // attached to both views at the end of bind, replacing any listener from an earlier
            // bind.
            DispatchingClickListener clickListener = new DispatchingClickListener(FaqAdapter.FaqViewHolder.this);

            UnderlineSpan underlineSpan = new UnderlineSpan();
            FaqLinkSpan clickableSpan = new FaqLinkSpan(item, this);
            Collection range = item.getRange();
            // With no ranges, the plain content is shown and no link span is set.
            if (range == null || range.isEmpty()) {
                ((AppCompatTextView)this.binding.fourthView).setText((CharSequence)item.getContent());
            } else {

                ArrayList<RangeItemForFAQ> ranges = item.getRange();
                // Only the first range is used; any further ranges are ignored.
                RangeItemForFAQ firstRange = ranges != null ? ranges.get(0) : null;
                double index = firstRange != null ? firstRange.getIndex() : 0.0;
                // The double index and length are truncated to int. For example, index 4.0 and
                // length 6.0 give start 4 and end 10, covering characters 4 through 9, and an
                // index of 2.9 becomes 2.
                int startIndex = (int) index;
                double length = firstRange != null ? firstRange.getLength() : 0.0;
                int endIndex = (int) (startIndex + length);
                SpannableString spannablestring = new SpannableString(String.valueOf(item.getContent()));
                // The three spans share the same bounds, so the linked words are bold, underlined
                // and tappable together, and bounds past the content's length make setSpan throw.
                // The LinkMovementMethod set below routes taps on the TextView to the clickable
                // span.
                spannablestring.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablestring.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannablestring.setSpan(underlineSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((AppCompatTextView)binding.fourthView).setMovementMethod(LinkMovementMethod.getInstance());
                ((AppCompatTextView)binding.fourthView).setText(spannablestring);

            }

            ((View)this.binding.thirdView).setOnClickListener((View.OnClickListener)clickListener);
            ((AppCompatButton)this.binding.secondView).setOnClickListener((View.OnClickListener)clickListener);
        }

        public FaqViewHolder(@NonNull VariantViewBinding binding) {
            // getLayout is the inflated row root, and it becomes itemView.
            super(binding.getLayout());

            this.binding = binding;
        }
    }

}
