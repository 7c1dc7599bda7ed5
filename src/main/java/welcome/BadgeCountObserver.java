/*
 * Toggles the calendar icon and the event badge on WelcomePositiveResultFragment's binding from a
 * pair of a flag and a count. A true flag makes both views visible and shows the count in the
 * badge. A false flag removes both views from layout and dismisses the bottom sheet controller if
 * it is added. Null emissions are ignored.
 */
package welcome;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.presentation.welcome.WelcomePositiveResultFragment;

import app.binding.FragmentWelcomePositiveResultBinding;
import app.maps.ViewExtensions;

import java.util.Objects;

public final class BadgeCountObserver<T> implements Observer {
    public final WelcomePositiveResultFragment fragment;

    @Override
    public final void onChanged(Object o) {
        if (o != null) {
            // The value must be a kotlin Pair whose first is a Boolean and whose second is a
            // Number; any other type fails with ClassCastException, and a null first fails on
            // unboxing.
            kotlin.Pair pair = (kotlin.Pair) o;
            WelcomePositiveResultFragment fragment = this.fragment;
            int initMarker = WelcomePositiveResultFragment.DEFAULT_CODE;
            Objects.requireNonNull(fragment);
            if ((Boolean) pair.getFirst()) {
                AppCompatImageView calendarIcon = ((FragmentWelcomePositiveResultBinding) fragment.getBinding()).ivCalender;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(calendarIcon, "binding.ivCalender");
                ViewExtensions.visible(calendarIcon);
                // The count is truncated to an int before display, so a second of 3 or of 3.9 both
                // show as "3".
                AppCompatTextView badgeCount = ((FragmentWelcomePositiveResultBinding) fragment.getBinding()).tvEventBadgeCount;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(badgeCount, "binding.tvEventBadgeCount");
                ViewExtensions.visible(badgeCount);
                ((FragmentWelcomePositiveResultBinding) fragment.getBinding()).tvEventBadgeCount.setText(String.valueOf(((Number) pair.getSecond()).intValue()));
            } else {
                AppCompatImageView calendarIcon = ((FragmentWelcomePositiveResultBinding) fragment.getBinding()).ivCalender;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(calendarIcon, "binding.ivCalender");
                ViewExtensions.gone(calendarIcon);
                AppCompatTextView badgeCount = ((FragmentWelcomePositiveResultBinding) fragment.getBinding()).tvEventBadgeCount;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(badgeCount, "binding.tvEventBadgeCount");
                ViewExtensions.gone(badgeCount);
                // Dismiss is only attempted while the controller is added, so a false flag with no
                // sheet open just hides the two views.
                if (fragment.getBottomSheetController().isAdded()) {
                    fragment.getBottomSheetController().dismiss();
                }
            }
        }
    }

    public BadgeCountObserver(WelcomePositiveResultFragment fragment) {
        this.fragment = fragment;
    }
}
