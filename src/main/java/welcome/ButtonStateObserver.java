/*
 * Reveals the result health-check button and its white shadow whenever a non-null Boolean arrives,
 * and labels the button from that flag: true gives the join-session string and false gives the
 * schedule-test string. Null emissions leave the views unchanged.
 */
package welcome;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.welcome.WelcomePositiveResultFragment;

import app.binding.FragmentWelcomePositiveResultBinding;
import app.maps.ViewExtensions;

public final class ButtonStateObserver<T> implements Observer {
    public final WelcomePositiveResultFragment fragment;

    @Override
    public final void onChanged(Object o) {
        if (o != null) {
            // A non-Boolean value fails here with ClassCastException; the views are shown on every
            // emission and never hidden here, so a later false only relabels the button.
            boolean canJoin = (Boolean) o;
            WelcomePositiveResultFragment fragment = this.fragment;
            int initMarker = WelcomePositiveResultFragment.DEFAULT_CODE;
            AppCompatButton button = ((FragmentWelcomePositiveResultBinding) fragment.getBinding()).btnResultHealthCheck;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(button, "binding.btnResultHealthCheck");
            ViewExtensions.show(button);
            View shadow = ((FragmentWelcomePositiveResultBinding) fragment.getBinding()).whiteShadow;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(shadow, "binding.whiteShadow");
            ViewExtensions.show(shadow);
            ((FragmentWelcomePositiveResultBinding) fragment.getBinding()).btnResultHealthCheck.setText(fragment.getString(canJoin ? R.string.join_session : R.string.schedule_test));
        }
    }

    public ButtonStateObserver(WelcomePositiveResultFragment fragment) {
        this.fragment = fragment;
    }
}
