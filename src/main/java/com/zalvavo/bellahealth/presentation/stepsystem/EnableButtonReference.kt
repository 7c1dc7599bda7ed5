/*
 * Revalidates the current step when invoked, delegating to the fragment.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

internal class EnableButtonReference(
    private val receiver: StepFragment,
) : Function0<Unit> {
    override fun invoke() {
        receiver.validateCurrentStep()
    }
}
