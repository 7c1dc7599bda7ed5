// Stand-in for the video-call SDK's texture frame buffer (the real SDK is not served by the
// registry): an OpenGL texture (external OES or 2D) holding a frame, with the matrix that maps
// frame coordinates to texture coordinates. Counted by retain and release; the release callback
// runs once the count drops to zero.
package buffer;

import android.graphics.Matrix;

import media.VideoFrameBuffer;

public class VideoFrameTextureBuffer implements VideoFrameBuffer {
    public enum TextureType {
        TEXTURE_OES, TEXTURE_2D
    }

    private final int width;
    private final int height;
    public final int textureId;
    public final Matrix transformMatrix;
    public final TextureType type;
    private final Runnable releaseCallback;
    private int refCount = 1;

    public VideoFrameTextureBuffer(int width, int height, int textureId, Matrix transformMatrix,
                                   TextureType type, Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.textureId = textureId;
        this.transformMatrix = transformMatrix == null ? new Matrix() : transformMatrix;
        this.type = type;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public synchronized void retain() {
        refCount++;
    }

    @Override
    public void release() {
        boolean last;
        synchronized (this) {
            refCount--;
            last = refCount == 0;
        }
        if (last && releaseCallback != null) {
            releaseCallback.run();
        }
    }
}
