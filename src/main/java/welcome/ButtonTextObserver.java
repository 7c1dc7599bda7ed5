/*
 * Reacts to a boolean LiveData value by hiding the result action button and its white shadow view,
 * then relabelling the button. The fragment field supplies both the view binding and the string
 * resources.
 */
package welcome;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeNegativeResultFragment;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;
import app.binding.FragmentWelcomeNegativeResultBinding;

/**
 * The type parameter plays no part, because the raw Observer hands values over as Object and they
 * are cast to Boolean, so a value of any other type throws ClassCastException.
 */
public final class ButtonTextObserver<T> implements Observer {
    public final WelcomeNegativeResultFragment fragment;

    @Override
    public final void onChanged(Object o) {
        // A null emission is ignored and leaves the button, the shadow and the label as they were.
        if (o != null) {
            // Unboxed here: true later picks the join_session label and false the schedule_test
            // label, after both views have been made invisible.
            boolean it = (Boolean) o;
            WelcomeNegativeResultFragment fragment = this.fragment;
            AppCompatButton appCompatButton = ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).btnResultHealthCheck;
            Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.btnResultHealthCheck");
            ViewExtensions.invisible(appCompatButton);
            View view = ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).whiteShadow;
            Intrinsics.checkNotNullExpressionValue(view, "binding.whiteShadow");
            ViewExtensions.invisible(view);
            ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).btnResultHealthCheck
                    .setText(fragment.getString(it ? R.string.join_session : R.string.schedule_test));
        }
    }

    public ButtonTextObserver(WelcomeNegativeResultFragment fragment) {
        this.fragment = fragment;
    }
}
