/*
 * Handles an option picked from a bottom sheet by setting it as the selected option of the
 * adapter's item at attributeIndex and writing that item back. It does not revalidate the step.
 */
package app.step;

import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment;

import app.bottomsheet.PickCallback;

import kotlin.jvm.internal.Intrinsics;

public final class OptionSelectListener implements PickCallback<StepModel.StepData.Step.Config.Option> {
    public final StepFragment fragment;
    public final int attributeIndex;

    @Override
    public void onPicked(StepModel.StepData.Step.Config.Option obj) {
        StepModel.StepData.Step.Config.Option item = (StepModel.StepData.Step.Config.Option) obj;
        // A null option throws here before the adapter is touched.
        Intrinsics.checkNotNullParameter(item, "item");
        StepModel.StepData.Step.Attribute attribute = (StepModel.StepData.Step.Attribute) this.fragment.getStepAdapter().getItem(this.attributeIndex);
        // Throws if the adapter has no item at attributeIndex.
        Intrinsics.checkNotNull(attribute);
        StepModel.StepData.Step.Attribute attribute2 = attribute;
        attribute2.setSelectedOption(item);
        this.fragment.getStepAdapter().updateItem(this.attributeIndex, attribute2);
    }

    public OptionSelectListener(StepFragment stepFragment, int i) {
        fragment = stepFragment;
        attributeIndex = i;
    }
}
