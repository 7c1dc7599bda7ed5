// Stand-in for the video-call SDK's video frame drawer (the real SDK is not served by the
// registry): draws a texture frame (external OES or 2D) into a rectangle of the current
// framebuffer, applying the buffer's transform and an optional extra one. Programs are built on
// first use and must be used and released on the thread whose EGL context is current.
package gl;

import android.graphics.Matrix;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import buffer.VideoFrameTextureBuffer;
import media.VideoFrame;

/**
 * Caches one shader program id per texture kind, with -1 meaning none is built. draw picks the OES
 * or 2D program from the buffer's texture type and links it on first need. The texture-coordinate
 * matrix is a copy of the buffer's transform with the extra matrix pre-concatenated, so the extra
 * matrix acts on coordinates first. release deletes the programs that exist and resets them to -1,
 * so a later draw rebuilds them. Buffers that aren't texture buffers throw
 * IllegalArgumentException.
 */
public class FrameDrawer {
    private static final String VERTEX_SHADER =
            "varying vec2 vTextureCoordinate;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoordinate;\n"
                    + "uniform mat4 uTextureMatrix;\n"
                    + "void main() {\n"
                    + "    gl_Position = aPosition;\n"
                    + "    vTextureCoordinate = (uTextureMatrix * aTextureCoordinate).xy;\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER_OES =
            "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 vTextureCoordinate;\n"
                    + "uniform samplerExternalOES sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoordinate);\n"
                    + "}\n";
    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
                    + "varying vec2 vTextureCoordinate;\n"
                    + "uniform sampler2D sTexture;\n"
                    + "void main() {\n"
                    + "    gl_FragColor = texture2D(sTexture, vTextureCoordinate);\n"
                    + "}\n";

    private int oesProgram = -1;
    private int program2d = -1;

    public void draw(VideoFrame frame, int viewportX, int viewportY, int viewportWidth, int viewportHeight,
                     Matrix additionalRenderMatrix) {
        if (!(frame.buffer instanceof VideoFrameTextureBuffer)) {
            throw new IllegalArgumentException("Only texture frames can be drawn");
        }
        VideoFrameTextureBuffer buffer = (VideoFrameTextureBuffer) frame.buffer;
        boolean oes = buffer.type == VideoFrameTextureBuffer.TextureType.TEXTURE_OES;
        int program;
        if (oes) {
            if (oesProgram == -1) oesProgram = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_OES);
            program = oesProgram;
        } else {
            if (program2d == -1) program2d = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER_2D);
            program = program2d;
        }
        Matrix matrix = new Matrix(buffer.transformMatrix);
        if (additionalRenderMatrix != null) {
            matrix.preConcat(additionalRenderMatrix);
        }
        GLES20.glUseProgram(program);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        int positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
        int textureCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoordinate");
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, GlUtil.POSITION_VERTICES);
        GLES20.glEnableVertexAttribArray(textureCoordLocation);
        GLES20.glVertexAttribPointer(textureCoordLocation, 2, GLES20.GL_FLOAT, false, 0, GlUtil.TEXTURE_COORDS);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTextureMatrix"), 1, false,
                GlUtil.matrixToFloats(matrix), 0);
        int target = oes ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(target, buffer.textureId);
        GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glBindTexture(target, 0);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordLocation);
        GlUtil.checkGlError("Failed to draw the frame");
    }

    public void release() {
        if (oesProgram != -1) {
            GLES20.glDeleteProgram(oesProgram);
            oesProgram = -1;
        }
        if (program2d != -1) {
            GLES20.glDeleteProgram(program2d);
            program2d = -1;
        }
    }
}
