/*
 * Opens a date picker bottom sheet seeded with the attribute's current input text, replacing any
 * sheet already added. The chosen value is routed back through an input listener tied to the step
 * index and attribute.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import app.bottomsheet.DatePickerBottomSheetFragment
import com.zalvavo.bellahealth.model.remote.StepModel.StepData.Step.Attribute
import app.step.InputChangeListener

internal class OpenDatePickerReference(
    private val receiver: StepFragment,
) : Function2<Int, Attribute, Unit> {
    override fun invoke(
        stepIndex: Int,
        attribute: Attribute,
    ) {
        // The earlier sheet is dismissed before its reference is replaced.
        if (receiver.datePickerBottomSheet?.isAdded == true) {
            receiver.datePickerBottomSheet?.dismiss()
        }
        receiver.datePickerBottomSheet =
            DatePickerBottomSheetFragment(attribute.inputString)
        receiver.datePickerBottomSheet?.callback =
            InputChangeListener(receiver, stepIndex, attribute)
        receiver.datePickerBottomSheet?.show(receiver.parentFragmentManager, "StepFragment")
    }
}
