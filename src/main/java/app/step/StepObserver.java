package app.step;

import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment;

import app.binding.ExtendedSheetBinding;
import app.binding.VariantViewBinding;
import app.config.ConfigReader;
import app.ui.list.StepFormAdapter;

import ql.b_2;
import ql.e_2;

import java.util.Arrays;

/**
 * Redraws the progress, indicator and guideline group whenever the current step changes.
 */
public final class StepObserver<T> implements androidx.lifecycle.Observer {
    public final StepFragment this$0;

    public StepObserver(StepFragment stepFragment) {
        this.this$0 = stepFragment;
    }

    @Override
    public final void onChanged(Object t) {
        if (t != null) {
            StepModel.StepData.Step step = (StepModel.StepData.Step) t;
            VariantViewBinding variantViewBinding = StepFragment.bindingOf(this.this$0).progressPreTestQue;
            b_2.i(variantViewBinding, "binding.progressPreTestQue");
            // A positive display index takes priority; zero or negative falls back to the raw
            // index.
            e_2.i(variantViewBinding, step.getDisplayIndex() > 0 ? step.getDisplayIndex() : step.getIndex(), this.this$0.getStepViewModel().stepCount);
            TextView textView = StepFragment.bindingOf(this.this$0).tvStepIndicator;
            b_2.i(textView, "binding.tvStepIndicator");
            int index = step.getDisplayIndex() > 0 ? step.getDisplayIndex() : step.getIndex();
            int i = this.this$0.getStepViewModel().stepCount;
            b_2.j(textView, "<this>");
            String progressFormat = ConfigReader.getString(R.string.progress);
            b_2.i(progressFormat, "getString(R.string.progress)");
            // The progress string receives two text arguments, e.g. 3 and 10 for step 3 of 10.
            String format = String.format(progressFormat, Arrays.copyOf(new Object[]{String.valueOf(index), String.valueOf(i)}, 2));
            b_2.i(format, "format(format, *args)");
            textView.setText(format);
            StepFormAdapter stepAdapter = this.this$0.getStepAdapter();
            String template = step.getTemplate();
            boolean multiSelection = step.getMultiSelection();
            b_2.j(template, "type");
            // The adapter switches to this step's template and selection mode.
            stepAdapter.currentText = template;
            stepAdapter.enabled = multiSelection;
            StepFragment step2 = this.this$0;
            String stepStr = step2.scope;
            // scope must be set before any step is observed; otherwise b_2.t raises an error.
            if (stepStr == null) {
                b_2.t("scope");
                throw null;
            }
            boolean displayGuide = false;
            boolean inScope = false;
            // The hash is checked first and equals after, so only the exact scope strings count.
            int hashCode = stepStr.hashCode();
            if (hashCode == -1684315298) {
                inScope = stepStr.equals("vaccines");
            } else if (hashCode == -318247499) {
                inScope = stepStr.equals("pretest");
            } else if (hashCode == 845747557) {
                inScope = stepStr.equals("health_check");
            }
            if (inScope) {
                StepModel.StepData.Step selectedStep = step2.getStepViewModel().currentStep.d();
                String stepValue4 = null;
                String id = selectedStep == null ? null : selectedStep.getId();
                // Inside these scopes the guide shows on every step except the two card steps.
                if (!b_2.d(id, "capture_vaccine_card_image")) {
                    StepModel.StepData.Step selectedStep2 = step2.getStepViewModel().currentStep.d();
                    String stepValue2 = stepValue4;
                    if (selectedStep2 != null) {
                        stepValue2 = selectedStep2.getId();
                    }
                    if (!b_2.d(stepValue2, "have_vaccine_card")) {
                        displayGuide = true;
                    }
                }
            }
            // The group is read through ExtendedSheetBinding, so the binding must be of that type.
            Group group = ((ExtendedSheetBinding) step2.getBinding()).group;
            b_2.i(group, "binding.groupCDCGuideLine");
            if (displayGuide) {
                e_2.m(group);
            } else {
                e_2.d(group);
            }
        }
    }
}
