/*
 * Handles an attribute tap for StepFragment. When an attribute becomes selected, it first clears
 * an earlier selection in both the adapter and the view model. It then records the new state and
 * writes the attribute list back onto the current step.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import com.zalvavo.bellahealth.model.remote.StepModel.StepData.Step.Attribute

internal class AttributeClickHandler(
    private val receiver: StepFragment,
) : Function3<Attribute, Int, Boolean, Unit> {
    override fun invoke(
        attribute: Attribute,
        position: Int,
        isSelected: Boolean,
    ) {
        if (isSelected) {
            // Deselect the attribute that was selected before
            receiver.stepAdapter.items?.let { items ->
                items
                    .firstOrNull { it.isSelected && it != attribute }
                    ?.also {
                        it.isSelected = false
                        receiver.stepAdapter.updateItem(items.indexOf(it), it)
                    }
            }
            // The view model list is matched by optionKey rather than identity, so the tapped
            // attribute itself is skipped.
            receiver.stepViewModel.attributes
                .firstOrNull { it.isSelected == true && it.optionKey != attribute.optionKey }
                ?.also { it.isSelected = false }
        }
        receiver.stepViewModel.apply {
            attributes
                .firstOrNull {
                    it.optionKey == attribute.optionKey
                }?.isSelected = isSelected
            val newList = attributes
            // Throws if steps holds no value yet.
            val msteps = steps.value!!
            msteps
                .firstOrNull { it.id == currentStep.value?.id }
                ?.also { m -> m.attributes = newList }
        }
    }
}
