/*
 * Wraps GpuVideoProcessor.release in a Runnable so it can be posted; run does nothing else.
 */
package utils

/**
 * Posted to the GPU processor's own handler, since its EGL context may only be released there.
 */
class ReleaseGpuProcessor(private val processor: GpuVideoProcessor) : Runnable {
    override fun run() {
        processor.release()
    }
}
