/*
 * Toggles a calendar icon and an event-count badge from a Pair emitted by LiveData. When the first
 * element is true, both views are shown and the badge text is set to the second element. When it
 * is false, both views are hidden and the fragment's bottom-sheet dialog controller is dismissed
 * if it is currently added.
 */
package welcome;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.presentation.welcome.WelcomeNegativeResultFragment;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;
import kotlin.Pair;
import app.binding.FragmentWelcomeNegativeResultBinding;

public final class CalendarBadgeObserver<T> implements Observer {
    public final WelcomeNegativeResultFragment fragment;

    @Override
    public final void onChanged(Object o) {
        if (o != null) {
            // The Pair must hold a Boolean first and a Number second, or a cast throws. For
            // example, Pair(true, 3) shows the icon and the badge with the text "3".
            Pair it = (Pair) o;
            WelcomeNegativeResultFragment fragment = this.fragment;
            if ((Boolean) it.getFirst()) {
                AppCompatImageView appCompatImageView = ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).ivCalender;
                Intrinsics.checkNotNullExpressionValue(appCompatImageView, "binding.ivCalender");
                ViewExtensions.show(appCompatImageView);
                AppCompatTextView appCompatTextView = ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).tvEventBadgeCount;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView, "binding.tvEventBadgeCount");
                // The badge shows intValue of the Number, so a fractional value such as 2.7
                // appears as "2".
                ViewExtensions.show(appCompatTextView);
                ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).tvEventBadgeCount
                        .setText(String.valueOf(((Number) it.getSecond()).intValue()));
            } else {
                AppCompatImageView appCompatImageView = ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).ivCalender;
                Intrinsics.checkNotNullExpressionValue(appCompatImageView, "binding.ivCalender");
                ViewExtensions.hide(appCompatImageView);
                AppCompatTextView appCompatTextView = ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).tvEventBadgeCount;
                Intrinsics.checkNotNullExpressionValue(appCompatTextView, "binding.tvEventBadgeCount");
                ViewExtensions.hide(appCompatTextView);
                // The second element is never read in this branch, so Pair(false, 5) just hides
                // both views. The sheet is dismissed only while isAdded reports true.
                if (fragment.getBottomSheetDialogController().isAdded()) {
                    fragment.getBottomSheetDialogController().dismiss();
                }
            }
        }
    }

    public CalendarBadgeObserver(WelcomeNegativeResultFragment fragment) {
        this.fragment = fragment;
    }
}
