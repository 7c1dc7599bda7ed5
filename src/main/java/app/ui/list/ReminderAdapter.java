/*
 * Shows ReminderListItem rows inflated from row_dialog_reminder. Each row puts the item's title in
 * secondText. When the item has a URL and its first range gives an index and length that fit the
 * title, that stretch is made bold, underlined and tappable through a ReminderLinkSpan, which
 * opens the URL. bindItem skips null items, lists or holders instead of throwing, and
 * newViewHolder throws when a required view is missing.
 */
package app.ui.list;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.RangeItemForReminder;
import com.zalvavo.bellahealth.data.firebase.entity.ReminderListItem;

import app.binding.TwoTextBinding;

import kotlin.collections.CollectionsKt;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ReminderAdapter extends ItemAdapter<ReminderListItem> {

    public final class ReminderViewHolder extends ItemViewHolder<ReminderListItem> {
        public final TwoTextBinding binding;

        public ReminderViewHolder(TwoTextBinding binding) {
            // The binding's container view becomes the holder's item view.
            super(binding.getContainer());
            this.binding = binding;
        }

        @Override // app.ui.list.ItemViewHolder
        public void bind(ReminderListItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Setting the plain title first means that every early exit below still leaves the row
            // showing the current item's text.
            this.binding.secondText.setText(item.getTitle());
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // Built before the URL and range are checked; it is attached only when a valid range
            // is found.
            ReminderLinkSpan linkSpan = new ReminderLinkSpan(item, this);
            if (item.getUrl() != null) {
                // The first range marks the part of the title that links to the URL
                ArrayList<RangeItemForReminder> range = item.getRange();
                Integer end = null;
                RangeItemForReminder firstRange;
                Integer start;
                // Only the first range is used; any later entries in the list have no effect.
                if (range != null && (firstRange = CollectionsKt.firstOrNull(range)) != null) {
                    start = firstRange.getIndex();
                } else {
                    start = null;
                }
                ArrayList<RangeItemForReminder> range2 = item.getRange();
                if (range2 != null) {
                    RangeItemForReminder firstRange2 = CollectionsKt.firstOrNull(range2);
                    if (firstRange2 != null) {
                        Number length = firstRange2.getLength();
                        if (length != null) {
                            int lengthValue = length.intValue();
                            if (start != null) {
                                // end is exclusive. Example: index 4 and length 6 give end 10,
                                // covering characters 4 through 9.
                                end = start.intValue() + lengthValue;
                            }
                        }
                    }
                }
                SpannableString title = new SpannableString(String.valueOf(item.getTitle()));
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                // Without an index and a length, or with a range outside the title, the title
                // stays plain text.
                if (start == null || end == null || start < 0 || end < start || end > title.length()) {
                    return;
                }
                int startValue = start;
                // The spans are exclusive at both ends, so text inserted at the edges is not
                // styled. The range must lie inside the title or setting the span throws.
                title.setSpan(boldSpan, startValue, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setSpan(linkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                title.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without LinkMovementMethod, touches on the text view are not routed to the
                // ClickableSpan, so the link would never open.
                this.binding.secondText.setMovementMethod(LinkMovementMethod.getInstance());
                this.binding.secondText.setText(title);
            }
        }
    }

    @Override // app.ui.list.ItemAdapter
    public void bindItem(ItemViewHolder<ReminderListItem> holder, int position) {
        // A null list, null item or null holder just leaves the row unbound.
        ArrayList<ReminderListItem> items = this.items;
        if (items != null) {
            ReminderListItem item = items.get(position);
            if (item != null && holder != null) {
                holder.bind(item);
            }
        }
    }

    @Override // app.ui.list.ItemAdapter
    public ItemViewHolder<ReminderListItem> newViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent == null ? null : parent.getContext()).inflate(R.layout.row_dialog_reminder, parent, false);
        // id follows each lookup, so the exception names the first missing view of the three.
        int id = R.id.ivPoint;
        View findChildView = ViewBindings.findChildViewById(root, R.id.ivPoint);
        if (findChildView != null) {
            id = R.id.tvDescription;
            View findChildView2 = ViewBindings.findChildViewById(root, R.id.tvDescription);
            if (findChildView2 != null) {
                id = R.id.tvTitle;
                View findChildView3 = ViewBindings.findChildViewById(root, R.id.tvTitle);
                if (findChildView3 != null) {
                    TwoTextBinding binding = new TwoTextBinding((ConstraintLayout) root, (AppCompatImageView) findChildView, (AppCompatTextView) findChildView2, (AppCompatTextView) findChildView3, 0);
                    return new ReminderViewHolder(binding);
                }
            }
        }
        // Reached only when the inflated layout lacks ivPoint, tvDescription or tvTitle.
        String name = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
