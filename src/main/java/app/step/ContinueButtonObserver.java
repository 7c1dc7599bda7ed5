/*
 * Observes a Boolean that controls the step screen's continue button. True shows the button and
 * false removes it from layout; null emissions change nothing.
 */
package app.step;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

public final class ContinueButtonObserver<T> implements androidx.lifecycle.Observer {
    public final StepFragment this$0;

    public ContinueButtonObserver(StepFragment stepFragment) {
        this.this$0 = stepFragment;
    }

    @Override
    public final void onChanged(Object t) {
        if (t != null) {
            // Unboxes the value, so an emission that is not a Boolean throws ClassCastException.
            if ((Boolean) t) {
                AppCompatButton appCompatButton = this.this$0.getBinding().btnStepContinue;
                Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.btnStepContinue");
                ViewExtensions.visible(appCompatButton);
                View view = this.this$0.getBinding().whiteShadow;
                Intrinsics.checkNotNullExpressionValue(view, "binding.whiteShadow");
                // This visible call is undone by the gone call after the branch.
                ViewExtensions.visible(view);
            } else {
                AppCompatButton appCompatButton2 = this.this$0.getBinding().btnStepContinue;
                Intrinsics.checkNotNullExpressionValue(appCompatButton2, "binding.btnStepContinue");
                // The false branch hides only the button; the shadow is handled after the branch.
                ViewExtensions.gone(appCompatButton2);
            }
            // Runs after both branches, so the shadow ends up gone even when it was just
            // made visible.
            View view2 = this.this$0.getBinding().whiteShadow;
            Intrinsics.checkNotNullExpressionValue(view2, "binding.whiteShadow");
            ViewExtensions.gone(view2);
        }
    }
}
