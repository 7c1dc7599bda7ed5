/*
 * Posts a task to the processor's handler that sets capturing to false, so the flag is only
 * changed on that handler's thread.
 */
package utils

/**
 * Runs when the last holder of a GpuVideoProcessor output frame releases it: the processor's
 * texture is free again, so the next frame may be captured. Runs on the processor's thread; does
 * nothing once the processor is released.
 */
class FrameReleaseCallback(private val processor: GpuVideoProcessor) : Runnable {
    override fun run() {
        processor.handler?.post { processor.capturing = false }
    }
}
