/*
 * Opens a fresh vaccine provider bottom sheet for a step, replacing one already showing. Option
 * picks are wired back to the fragment together with that step index.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

import app.bottomsheet.VaccineProviderBottomSheet
import com.zalvavo.bellahealth.model.remote.StepModel.StepData.Step.Config.Option
import app.step.OptionSelectListener

internal class ChooseVaccineReference(
    private val receiver: StepFragment,
) : Function2<Int, List<Option>, Unit> {
    override fun invoke(
        stepIndex: Int,
        vaccineList: List<Option>,
    ) {
        // The previously shown sheet is dismissed before its reference is overwritten.
        if (receiver.vaccineProviderBottomSheet?.isAdded == true) {
            receiver.vaccineProviderBottomSheet?.dismiss()
        }
        receiver.vaccineProviderBottomSheet = VaccineProviderBottomSheet(ArrayList(vaccineList))
        receiver.vaccineProviderBottomSheet?.callback =
            OptionSelectListener(
                receiver,
                stepIndex,
            )
        receiver.vaccineProviderBottomSheet?.show(receiver.parentFragmentManager, "StepFragment")
    }
}
