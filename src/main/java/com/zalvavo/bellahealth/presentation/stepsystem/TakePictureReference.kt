/*
 * Starts the camera flow by asking the fragment to request camera permission.
 */
package com.zalvavo.bellahealth.presentation.stepsystem

internal class TakePictureReference(
    private val receiver: StepFragment,
) : Function0<Unit> {
    override fun invoke() {
        receiver.requestCameraPermission()
    }
}
