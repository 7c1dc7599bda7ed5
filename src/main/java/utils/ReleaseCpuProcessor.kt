/*
 * Wraps CpuVideoProcessor.release in a Runnable so it can be posted; run does nothing else.
 */
package utils

/**
 * Posted to the CPU processor's own handler, since its EGL context may only be released there.
 */
class ReleaseCpuProcessor(private val processor: CpuVideoProcessor) : Runnable {
    override fun run() {
        processor.release()
    }
}
