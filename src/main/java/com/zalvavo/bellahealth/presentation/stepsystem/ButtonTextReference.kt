/*
 * Sets the fragment's continue button label to the text it is invoked with.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

internal class ButtonTextReference(
    private val receiver: StepFragment,
) : Function1<String, Unit> {
    override fun invoke(name: String) {
        receiver.binding.btnStepContinue.text = name
    }
}
