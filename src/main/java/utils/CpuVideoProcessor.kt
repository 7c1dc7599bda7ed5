/*
 * Works as both a sink and a source. onFrame only queues the newest camera frame under the lock
 * and posts processFrame, which does all GL work on the handler thread and gives the sinks a new
 * texture frame. capturing stops the single output texture from being overwritten while the
 * previous frame is still out. release must be called on the handler thread, and it stops that
 * thread's looper.
 */
package utils

import android.opengl.EGL14
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import buffer.VideoFrameTextureBuffer
import egl.EglCore
import egl.EglCoreFactory
import framebuffer.TextureFrameBuffer
import gl.FrameDrawer
import gl.GlUtil
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import kp.Logger
import media.VideoFrame
import media.VideoSink
import media.VideoSource
import video.conference.framework.audiovideo.video.VideoContentHint
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The CPU counterpart of GpuVideoProcessor: each camera frame is drawn into a texture, read back
 * into memory, turned grey on the CPU (each pixel gets the mean of its R, G and B) and uploaded
 * again as a 2D texture frame for the sinks. All GL work and all access to the sinks run on the
 * processor's own thread; only the latest frame waits there, older ones are dropped.
 */
class CpuVideoProcessor(
    private val logger: Logger,
    eglCoreFactory: EglCoreFactory,
) : VideoSource, VideoSink {
    private val tag = "DemoCpuVideoProcessor"

    /**
     * Guards only pendingFrame; everything else is touched only on the handler thread.
     */
    private val lock = Any()
    private var pendingFrame: VideoFrame? = null
    /**
     * True from the start of a frame's processing until the output buffer's callback posts false
     * back. Frames that arrive in between are dropped.
     */
    private var capturing = false

    val handler: Handler
    private lateinit var eglCore: EglCore
    private lateinit var inputFrameBuffer: TextureFrameBuffer
    private var outputTextureId = 0
    /**
     * A reused read-back buffer, replaced only when the frame size changes.
     */
    private var pixels: ByteBuffer? = null

    private val frameDrawer = FrameDrawer()
    private val sinks = mutableSetOf<VideoSink>()

    override val contentHint: VideoContentHint = VideoContentHint.Motion

    init {
        val thread = HandlerThread("DemoCpuVideoProcessor")
        thread.start()
        handler = Handler(thread.looper)
        // Set-up is posted, so the EGL context is created and made current on the handler thread,
        // where all later GL calls run. The handler runs posts in order, so any processFrame runs
        // after this.
        handler.post {
            eglCore = eglCoreFactory.create()
            // A 1x1 pbuffer surface: frames are drawn only into the frame buffer's texture.
            val pbAttribs = intArrayOf(EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE)
            eglCore.surface = EGL14.eglCreatePbufferSurface(eglCore.display, eglCore.config, pbAttribs, 0)
            EGL14.eglMakeCurrent(eglCore.display, eglCore.surface, eglCore.surface, eglCore.context)
            GlUtil.checkGlError("Failed to make the CPU processor's surface current")
            inputFrameBuffer = TextureFrameBuffer(GLES20.GL_RGBA)
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            outputTextureId = ids[0]
            // Linear filtering without mipmaps, together with edge clamping, makes a texture of
            // any size complete under OpenGL ES 2.0.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTextureId)
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE.toFloat())
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            logger.info(tag, "Created demo CPU video processor")
        }
    }

    fun release() {
        // The GL objects belong to the handler thread's context, so release must run there.
        // Otherwise check throws IllegalStateException.
        check(Looper.myLooper() == handler.looper)
        frameDrawer.release()
        inputFrameBuffer.release()
        GLES20.glDeleteTextures(1, intArrayOf(outputTextureId), 0)
        outputTextureId = 0
        eglCore.release()
        synchronized(lock) {
            // Frees a frame that onFrame retained but processFrame never took.
            pendingFrame?.buffer?.release()
            pendingFrame = null
        }
        // Work posted after this, including processFrame, no longer runs.
        handler.looper.quit()
    }

    private fun processFrame() {
        val frame = synchronized(lock) {
            // Several posts can be queued for one pending frame; the later ones find null and
            // return.
            val frame = pendingFrame ?: return
            pendingFrame = null
            frame
        }
        // The previous output texture may still be in use, so this frame is released without being
        // processed.
        if (capturing) {
            frame.buffer.release()
            return
        }
        capturing = true
        val width = frame.width
        val height = frame.height
        // Draw the camera texture into an RGBA texture that can be read back.
        inputFrameBuffer.setSize(width, height)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, inputFrameBuffer.frameBufferId)
        frameDrawer.draw(frame, 0, 0, width, height, null)
        // Four bytes per RGBA pixel: a 640x480 frame needs 1,228,800 bytes.
        val size = width * height * 4
        val buffer = pixels?.takeIf { it.capacity() == size }
            ?: ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder()).also { pixels = it }
        buffer.position(0)
        // RGBA with unsigned bytes is the read-back format OpenGL ES 2.0 always supports.
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GlUtil.checkGlError("Failed to read the frame back")
        // Grey scale on the CPU, alpha kept.
        for (i in 0 until size step 4) {
            // The mask turns the signed byte back into 0..255; 200 is stored as -56.
            val r = buffer.get(i).toInt() and 0xff
            val g = buffer.get(i + 1).toInt() and 0xff
            val b = buffer.get(i + 2).toInt() and 0xff
            // The mean never exceeds 255, so it fits in a byte: (255+0+0)/3 gives 85. Alpha at i +
            // 3 is not touched.
            val grey = ((r + g + b) / 3).toByte()
            buffer.put(i, grey)
            buffer.put(i + 1, grey)
            buffer.put(i + 2, grey)
        }
        // Rewound so that the upload starts at the first pixel.
        buffer.position(0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTextureId)
        // Re-specifies the one output texture at this frame's size each time.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GlUtil.checkGlError("Failed to upload the grey frame")
        // Blocks until the upload has completed, so a sink that uses the texture from another
        // context reads the finished grey frame.
        GLES20.glFinish()
        val outputFrame = VideoFrame(
            frame.timestampNs,
            VideoFrameTextureBuffer(width, height, outputTextureId, null, VideoFrameTextureBuffer.TextureType.TEXTURE_2D) {
                // When the buffer invokes this callback, capturing is reset on the handler thread,
                // which lets the next frame be processed.
                handler.post { capturing = false }
            }
        )
        // Sinks are called one after another on the handler thread, before the processor drops its
        // own references.
        sinks.forEach { it.onFrame(outputFrame) }
        // Drops this processor's reference to the output frame, and then the input frame's
        // reference taken in onFrame.
        outputFrame.buffer.release()
        frame.buffer.release()
    }

    override fun addSink(sink: VideoSink) {
        // Posted, so the sink is added in order with queued work and receives frames processed
        // after that.
        handler.post { sinks.add(sink) }
    }

    override fun removeVideoSink(sink: VideoSink) {
        // Runs at once when already on the handler thread; otherwise it blocks the caller until
        // the removal has run there. After it returns, the sink gets no more frames.
        runBlocking(handler.asCoroutineDispatcher().immediate) {
            sinks.remove(sink)
        }
    }

    override fun onFrame(frame: VideoFrame) {
        synchronized(lock) {
            // Only the newest frame waits: a frame that has not been processed yet is released and
            // replaced.
            pendingFrame?.buffer?.release()
            pendingFrame = frame
            // Retained because the frame is used later on another thread; processFrame or release
            // drops this reference.
            frame.buffer.retain()
            // One post per incoming frame, made under the lock together with the swap.
            handler.post(::processFrame)
        }
    }
}
