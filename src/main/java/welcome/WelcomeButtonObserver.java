/*
 * Observes a Boolean for the welcome screen. For any non-null value it enables the health-check
 * result button and the white shadow view, then labels the button join_session for true or
 * schedule_test for false.
 */
package welcome;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeSessionStatusScreen;

import app.binding.WelcomeSessionStatusBinding;
import app.maps.ViewExtensions;

public final class WelcomeButtonObserver<T> implements Observer {
    public final WelcomeSessionStatusScreen screen;

    public WelcomeButtonObserver(WelcomeSessionStatusScreen welcomeSessionStatusScreen) {
        super();
        this.screen = welcomeSessionStatusScreen;
    }

    @Override
    public final void onChanged(Object t) {
        Boolean bool = (Boolean) t;
        // A null value leaves the button and shadow in whatever state they were in.
        if (bool != null) {
            bool.booleanValue();
            WelcomeSessionStatusScreen welcomeScreen = this.screen;
            int i = WelcomeSessionStatusScreen.DEFAULT_INDEX;
            // Both true and false enable the same two views; only the label choice below depends
            // on the value.
            AppCompatButton appCompatButton = ((WelcomeSessionStatusBinding) welcomeScreen.getBinding()).btnResultHealthCheck;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.btnResultHealthCheck");
            ViewExtensions.enableView(appCompatButton);
            View view = ((WelcomeSessionStatusBinding) welcomeScreen.getBinding()).whiteShadow;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "binding.whiteShadow");
            ViewExtensions.enableView(view);
            ((WelcomeSessionStatusBinding) welcomeScreen.getBinding()).btnResultHealthCheck.setText(welcomeScreen.getString(bool.booleanValue() ? R.string.join_session : R.string.schedule_test));
        }
    }
}
