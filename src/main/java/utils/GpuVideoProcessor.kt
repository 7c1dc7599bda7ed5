/*
 * Takes video frames as a sink, turns each one grey on the GPU and passes the result on to its own
 * sinks. onFrame keeps only the newest frame under a lock and posts the work to a dedicated
 * handler thread. That thread owns the EGL context, the offscreen framebuffer texture, the shader
 * program and the sink set. On that thread the OES input texture is drawn through a shader that
 * averages red, green and blue. The framebuffer texture is then wrapped in a new TEXTURE_2D frame
 * and delivered to every sink. release must run on the handler thread and tears everything down.
 */
package utils

import android.graphics.Matrix
import android.opengl.EGL14
import android.opengl.GLES11Ext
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
import java.security.InvalidParameterException

class GpuVideoProcessor(
    private val logger: Logger,
    eglCoreFactory: EglCoreFactory,
) : VideoSource, VideoSink {
    private val tag = "DemoGpuVideoProcessor"

    /**
     * Guards pendingFrame and the handler reference, which onFrame touches from other threads.
     */
    private val lock = Any()
    private var released = false
    var capturing = false
    private var pendingFrame: VideoFrame? = null

    /**
     * A program id of -1 means the shader is not built yet; it is built on the first drawn frame
     * and deleted in release.
     */
    private val renderer = OesRendererState()
    /**
     * Set to null by release, after which onFrame stops queueing frames and addSink and
     * removeVideoSink do nothing.
     */
    var handler: Handler? = null
    private lateinit var eglCore: EglCore
    private lateinit var textureFrameBuffer: TextureFrameBuffer

    private val frameDrawer = FrameDrawer()
    private val sinks = mutableSetOf<VideoSink>()

    override val contentHint: VideoContentHint = VideoContentHint.Motion

    init {
        val videoRunnerThread = HandlerThread("DemoGpuVideoProcessor")
        videoRunnerThread.start()
        this.handler = Handler(videoRunnerThread.looper)
        // GL setup is posted rather than run in the constructor, so the context is current on the
        // handler thread. Handler tasks run in order, so any frame task posted later finds eglCore
        // and textureFrameBuffer ready.
        this.handler!!.post {
            this.eglCore = eglCoreFactory.create()
            // 1x1 pbuffer surface
            val pbAttribs = intArrayOf(
                EGL14.EGL_WIDTH,
                1,
                EGL14.EGL_HEIGHT,
                1,
                EGL14.EGL_NONE
            )
            // A context must be current on a surface; the 1x1 pbuffer serves that need, while the
            // real drawing goes to textureFrameBuffer.
            this.eglCore.surface =
                EGL14.eglCreatePbufferSurface(
                    this.eglCore.display,
                    this.eglCore.config,
                    pbAttribs,
                    0
                )
            EGL14.eglMakeCurrent(
                this.eglCore.display,
                this.eglCore.surface,
                this.eglCore.surface,
                this.eglCore.context
            )
            GlUtil.checkGlError("Failed to set dummy surface to initialize surface texture video source")
            this.textureFrameBuffer = TextureFrameBuffer(GLES20.GL_RGBA)

            logger.info(tag, "Created demo GPU video processor")
        }
    }

    fun release() {
        // Throws IllegalStateException when called off the handler thread, because the GL objects
        // belong to that thread's context.
        check(Looper.myLooper() == this.handler?.looper)
        this.frameDrawer.release()
        if (this.renderer.program != -1) {
            GLES20.glUseProgram(0)
            GLES20.glDeleteProgram(this.renderer.program)
            this.renderer.program = -1
        }
        this.textureFrameBuffer.release()
        this.eglCore.release()
        // Clearing the handler under the lock means an onFrame running at the same time either
        // sees null or has its frame released here.
        synchronized(lock) {
            if (this.pendingFrame != null) {
                this.pendingFrame!!.buffer.release()
                this.pendingFrame = null
            }
            this.handler?.looper?.quit()
            this.handler = null
        }
    }

    private fun tryCapturingFrame() {
        check(Looper.myLooper() == this.handler?.looper)
        val frame: VideoFrame = synchronized(lock) {
            // Two onFrame calls before this runs replace the first frame and post two tasks. The
            // first task takes the second frame and the next task finds null.
            if (this.pendingFrame == null) {
                // Frame has been cleared due to release().
                return
            }
            val frame = this.pendingFrame!!
            this.pendingFrame = null
            frame
        }
        // Frames that are not processed still had a retain added in onFrame, so their buffer is
        // released here.
        if (this.released || this.capturing) {
            // Free the buffer and discard frame.
            frame.buffer.release()
            return
        }
        this.capturing = true
        this.textureFrameBuffer.setSize(frame.width, frame.height)
        GLES20.glBindFramebuffer(
            GLES20.GL_FRAMEBUFFER,
            this.textureFrameBuffer.frameBufferId
        )
        this.renderer.apply {
            // A buffer that is not a VideoFrameTextureBuffer fails the cast; a non-OES texture is
            // rejected just below.
            val buffer = frame.buffer as VideoFrameTextureBuffer
            if (buffer.type != VideoFrameTextureBuffer.TextureType.TEXTURE_OES) {
                throw InvalidParameterException("Only OES texture frames are expected")
            }
            width = frame.width
            height = frame.height
            val frameWidth = frame.width
            val frameHeight = frame.height
            // A frame with no area skips only the shader pass; the frame drawer call and the
            // delivery to sinks below still run.
            if (frameWidth <= 0 || frameHeight <= 0) {
                return@apply
            }
            // The pre-operations build translate(0.5) · rotate · translate(-0.5), a rotation about
            // the texture centre; the point (0.5, 0.5) stays fixed at any angle.
            matrix.reset()
            matrix.preTranslate(0.5f, 0.5f)
            matrix.preRotate(frame.rotation.degrees.toFloat())
            matrix.preTranslate(-0.5f, -0.5f)
            val finalMatrix = Matrix(buffer.transformMatrix)
            // The rotation is applied to the texture coordinates first, then the buffer's own
            // transform.
            finalMatrix.preConcat(matrix)
            val floatMatrix = GlUtil.matrixToFloats(finalMatrix)
            if (this.program == -1) {
                val vs = "\n        varying vec2 vTextureCoordinate;\n        attribute vec4 aPosition;\n        attribute vec4 aTextureCoordinate;\n        uniform mat4 uTextureMatrix;\n        void main() {\n            gl_Position = aPosition;\n            vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n        }\n        "
                // The fragment shader writes (r + g + b) / 3 to all three colour channels and
                // keeps alpha, giving greyscale.
                val fs = "\n        #extension GL_OES_EGL_image_external : require\n        precision mediump float;\n        varying vec2 vTextureCoordinate;\n        uniform samplerExternalOES sTexture;\n        void main() {\n            vec4 Color = texture2D(sTexture, vTextureCoordinate);\n            gl_FragColor = vec4(vec3(Color.r + Color.g + Color.b) / 3.0, Color.a);\n        }\n        "
                this.program = GlUtil.createProgram(vs, fs)
                GLES20.glUseProgram(this.program)
                GlUtil.checkGlError("Failed to create program")
                GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "sTexture"), 0)
                GlUtil.checkGlError("Failed to setup program texture inputs")
                this.textureMatrixLocation =
                    GLES20.glGetUniformLocation(this.program, "uTextureMatrix")
                this.positionLocation = GLES20.glGetAttribLocation(this.program, "aPosition")
                this.textureCoordLocation =
                    GLES20.glGetAttribLocation(this.program, "aTextureCoordinate")
                // Any location of -1 makes this throw, so the uniform and attribute uploads below
                // never use -1.
                if (this.textureMatrixLocation == -1 ||
                    this.positionLocation == -1 ||
                    this.textureCoordLocation == -1
                ) {
                    throw InvalidParameterException("Failed to get shader locations")
                }
            }
            GLES20.glUseProgram(this.program)
            GlUtil.checkGlError("Failed to use program")
            GLES20.glEnableVertexAttribArray(this.positionLocation)
            // Two floats per vertex, tightly packed (stride 0); the texture coordinates use the
            // same layout.
            GLES20.glVertexAttribPointer(
                this.positionLocation,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                GlUtil.POSITION_VERTICES
            )
            GLES20.glEnableVertexAttribArray(this.textureCoordLocation)
            GLES20.glVertexAttribPointer(
                this.textureCoordLocation,
                2,
                GLES20.GL_FLOAT,
                false,
                0,
                GlUtil.TEXTURE_COORDS
            )
            GLES20.glUniformMatrix4fv(this.textureMatrixLocation, 1, false, floatMatrix, 0)
            GlUtil.checkGlError("Failed to upload shader inputs")
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, buffer.textureId)
            // The viewport matches the framebuffer size set from the same frame size above.
            GLES20.glViewport(0, 0, width, height)
            // Four vertices drawn as a triangle strip cover the whole viewport with one quad.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            GlUtil.checkGlError("Failed to draw OES texture")
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        }
        this.frameDrawer.draw(
            frame,
            0,
            0,
            frame.width / 2,
            frame.height / 2,
            null
        )
        // Blocks until the GPU has finished, so the texture is complete before the sinks receive
        // it.
        GLES20.glFinish()
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        // The output shares textureFrameBuffer's texture, so the next processed frame draws over
        // the same texture.
        val outputFrame = VideoFrame(
            frame.timestampNs,
            VideoFrameTextureBuffer(
                frame.width,
                frame.height,
                this.textureFrameBuffer.textureId,
                null,
                VideoFrameTextureBuffer.TextureType.TEXTURE_2D,
                FrameReleaseCallback(this)
            )
        )
        this.sinks.forEach { it.onFrame(outputFrame) }
        // Delivery to the sinks is synchronous, so both buffers are released only after every sink
        // has been called. The input release balances the retain in onFrame.
        outputFrame.buffer.release()
        frame.buffer.release()
    }

    /**
     * Posted rather than applied at once, so the sink set is only ever touched on the handler
     * thread.
     */
    override fun addSink(sink: VideoSink) {
        this.handler?.post {
            this.sinks.add(sink)
        }
    }

    override fun removeVideoSink(sink: VideoSink) {
        val handler = this.handler
        if (handler != null) {
            // The immediate dispatcher runs the removal in place when already on the handler
            // thread. Otherwise it blocks until the handler runs it, so no later delivery reaches
            // the removed sink.
            runBlocking(handler.asCoroutineDispatcher().immediate) {
                this@GpuVideoProcessor.sinks.remove(sink)
            }
        }
    }

    override fun onFrame(frame: VideoFrame) {
        synchronized(lock) {
            // The older pending frame that was never processed gives up its retain before it is
            // replaced.
            this.pendingFrame?.buffer?.release()
            if (this.handler != null) {
                this.pendingFrame = frame
                frame.buffer.retain()
                // Only the latest frame is kept; an older pending frame is released above.
                this.handler?.post(::tryCapturingFrame)
            }
        }
    }
}
