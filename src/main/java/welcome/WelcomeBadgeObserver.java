/*
 * Observes a pair for the welcome screen that controls the calendar icon and event badge. When the
 * pair's first element is true, both views are shown and the badge text is set to the second
 * element. Otherwise both are hidden and the welcome dialog is dismissed if it is added. A null
 * value changes nothing.
 */
package welcome;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.presentation.welcome.WelcomeSessionStatusScreen;

import app.binding.WelcomeSessionStatusBinding;
import app.maps.ViewExtensions;

import java.util.Objects;

public final class WelcomeBadgeObserver<T> implements Observer {
    public final WelcomeSessionStatusScreen screen;

    public WelcomeBadgeObserver(WelcomeSessionStatusScreen welcomeSessionStatusScreen) {
        super();
        this.screen = welcomeSessionStatusScreen;
    }

    @Override
    public final void onChanged(Object t) {
        // The value must be a kotlin.Pair whose first element is a Boolean and whose second is a
        // Number; anything else throws ClassCastException here or below.
        kotlin.Pair pair = (kotlin.Pair) t;
        if (pair != null) {
            WelcomeSessionStatusScreen welcomeScreen = this.screen;
            int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
            Objects.requireNonNull(welcomeScreen);
            // Unboxing the first element throws NullPointerException if it is null.
            if (((Boolean) pair.getFirst()).booleanValue()) {
                AppCompatImageView ivCalender = ((WelcomeSessionStatusBinding) welcomeScreen.getBinding()).ivCalender;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ivCalender, "binding.ivCalender");
                ViewExtensions.visible(ivCalender);
                AppCompatTextView appCompatTextView = ((WelcomeSessionStatusBinding) welcomeScreen.getBinding()).tvEventBadgeCount;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatTextView, "binding.tvEventBadgeCount");
                ViewExtensions.visible(appCompatTextView);
                ((WelcomeSessionStatusBinding) welcomeScreen.getBinding()).tvEventBadgeCount.setText(String.valueOf(((Number) pair.getSecond()).intValue()));
                return;
            }
            // In the false branch, both the icon and the badge go through ViewExtensions.gone,
            // mirroring the visible calls above.
            AppCompatImageView ivCalender2 = ((WelcomeSessionStatusBinding) welcomeScreen.getBinding()).ivCalender;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(ivCalender2, "binding.ivCalender");
            ViewExtensions.gone(ivCalender2);
            AppCompatTextView appCompatTextView2 = ((WelcomeSessionStatusBinding) welcomeScreen.getBinding()).tvEventBadgeCount;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatTextView2, "binding.tvEventBadgeCount");
            ViewExtensions.gone(appCompatTextView2);
            // Hiding the badge also dismisses the welcome dialog, but only while it is added.
            if (welcomeScreen.getWelcomeDialog().isAdded()) {
                welcomeScreen.getWelcomeDialog().dismiss();
            }
        }
    }
}
