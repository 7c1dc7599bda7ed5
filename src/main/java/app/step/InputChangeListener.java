/*
 * Handles a date picked from a bottom sheet for one step attribute. It formats the picked
 * millisecond value into the adapter's item at attributeIndex, stores that item back, and
 * revalidates the step.
 */
package app.step;

import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment;

import app.bottomsheet.PickCallback;
import dates.DateFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class InputChangeListener implements PickCallback<Long> {
    public final StepFragment fragment;
    public final int attributeIndex;
    public final StepModel.StepData.Step.Attribute attribute;

    @Override
    public void onPicked(Long obj) {
        Long l = (Long) obj;
        // Reads the live item from the adapter rather than the stored attribute, which supplies
        // only the placeholder text.
        StepModel.StepData.Step.Attribute attribute = (StepModel.StepData.Step.Attribute) this.fragment.getStepAdapter().getItem(this.attributeIndex);
        Intrinsics.checkNotNull(attribute);
        StepModel.StepData.Step.Attribute attribute2 = attribute;
        // A null pick clears the input; otherwise the millisecond value is formatted using the
        // stored attribute's placeholder text.
        attribute2.setInputString(l == null ? null : DateFormatter.INSTANCE.format(l.longValue(), this.attribute.getPlaceholderText()));
        this.fragment.getStepAdapter().updateItem(this.attributeIndex, attribute2);
        // Validation runs after updateItem so it sees the new input.
        this.fragment.validateCurrentStep();
    }

    public InputChangeListener(StepFragment stepFragment, int i, StepModel.StepData.Step.Attribute attribute) {
        this.fragment = stepFragment;
        this.attributeIndex = i;
        this.attribute = attribute;
    }
}
