// Stand-in for the video-call SDK's render view (the real SDK is not served by the registry):
// a SurfaceView that keeps its mirror flag and the tile bound to it; it draws no video.
package video.conference.framework.audiovideo.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import render.VideoRenderView;

public class DefaultVideoRenderView extends SurfaceView implements VideoRenderView {
    private boolean mirror;
    private Integer boundTileId;

    public DefaultVideoRenderView(Context context) {
        super(context);
    }

    public DefaultVideoRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public Integer getBoundTileId() {
        return boundTileId;
    }

    public void setBoundTileId(Integer tileId) {
        this.boundTileId = tileId;
    }

    @Override
    public void release() {
        boundTileId = null;
    }
}
