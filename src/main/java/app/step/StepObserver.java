/*
 * Refreshes the step screen each time the current step changes. It updates the progress bar and
 * the step indicator text, and passes the step's template and multi-selection flag to the form
 * adapter. It shows the guideline group only for certain scopes and steps; a null step is ignored.
 */
package app.step;

import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment;

import app.binding.ExtendedSheetBinding;
import app.binding.VariantViewBinding;
import config.ConfigReader;
import app.ui.list.StepFormAdapter;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

import java.util.Arrays;

public final class StepObserver<T> implements androidx.lifecycle.Observer {
    public final StepFragment this$0;

    public StepObserver(StepFragment stepFragment) {
        this.this$0 = stepFragment;
    }

    @Override
    public final void onChanged(Object t) {
        if (t != null) {
            StepModel.StepData.Step step = (StepModel.StepData.Step) t;
            VariantViewBinding variantViewBinding = this.this$0.getBinding().progressPreTestQue;
            Intrinsics.checkNotNullExpressionValue(variantViewBinding, "binding.progressPreTestQue");
            // A positive displayIndex overrides index; for example, displayIndex 0 with index 3
            // and a count of 10 gives progress 3 of 10.
            ViewExtensions.setProgressWeight(variantViewBinding, step.getDisplayIndex() > 0 ? step.getDisplayIndex() : step.getIndex(), this.this$0.getStepViewModel().getCount());
            TextView textView = this.this$0.getBinding().tvStepIndicator;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.tvStepIndicator");
            int index = step.getDisplayIndex() > 0 ? step.getDisplayIndex() : step.getIndex();
            int i = this.this$0.getStepViewModel().getCount();
            Intrinsics.checkNotNullParameter(textView, "<this>");
            String progressFormat = ConfigReader.getString(R.string.progress);
            Intrinsics.checkNotNullExpressionValue(progressFormat, "getString(R.string.progress)");
            // The progress string resource is filled with the step number and count as strings, in
            // that order.
            String format = String.format(progressFormat, Arrays.copyOf(new Object[]{String.valueOf(index), String.valueOf(i)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            textView.setText(format);
            StepFormAdapter stepAdapter = this.this$0.getStepAdapter();
            String template = step.getTemplate();
            boolean multiSelection = step.getMultiSelection();
            Intrinsics.checkNotNullParameter(template, "type");
            // The template goes to currentText and the multi-selection flag goes to enabled, which
            // the adapter reads when rendering.
            stepAdapter.currentText = template;
            stepAdapter.enabled = multiSelection;
            StepFragment step2 = this.this$0;
            String stepStr = step2.scope;
            // scope must be set before any step is observed; otherwise Intrinsics.throwUninitializedPropertyAccessException raises an error.
            if (stepStr == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scope");
                throw null;
            }
            boolean displayGuide = false;
            boolean inScope = false;
            // The hash preselects a branch and equals decides, so only vaccines, pretest and
            // health_check count as in scope.
            int hashCode = stepStr.hashCode();
            if (hashCode == -1684315298) {
                inScope = stepStr.equals("vaccines");
            } else if (hashCode == -318247499) {
                inScope = stepStr.equals("pretest");
            } else if (hashCode == 845747557) {
                inScope = stepStr.equals("health_check");
            }
            if (inScope) {
                // The exclusion check reads the view model's current step, not the observed one. A
                // null current step has a null id, matches neither excluded id, and therefore
                // shows the guide.
                StepModel.StepData.Step selectedStep = step2.getStepViewModel().getCurrentStep().getValue();
                String stepValue4 = null;
                String id = selectedStep == null ? null : selectedStep.getId();
                if (!Intrinsics.areEqual(id, "capture_vaccine_card_image")) {
                    StepModel.StepData.Step selectedStep2 = step2.getStepViewModel().getCurrentStep().getValue();
                    String stepValue2 = stepValue4;
                    if (selectedStep2 != null) {
                        stepValue2 = selectedStep2.getId();
                    }
                    // The guide stays hidden on the capture_vaccine_card_image and
                    // have_vaccine_card steps.
                    if (!Intrinsics.areEqual(stepValue2, "have_vaccine_card")) {
                        displayGuide = true;
                    }
                }
            }
            Group group = step2.getBinding().groupCDCGuideLine;
            Intrinsics.checkNotNullExpressionValue(group, "binding.groupCDCGuideLine");
            if (displayGuide) {
                ViewExtensions.visible(group);
            } else {
                ViewExtensions.gone(group);
            }
        }
    }
}
