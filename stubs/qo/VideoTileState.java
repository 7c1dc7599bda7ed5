// Stand-in for the video-call SDK's video tile state (the real SDK is not served by the
// registry): a tile's id, the attendee it shows, and whether it is the local camera.
package qo;

public class VideoTileState {
    public final int tileId;
    public final String attendeeId;
    public final boolean isLocalTile;

    public VideoTileState(int tileId, String attendeeId, boolean isLocalTile) {
        this.tileId = tileId;
        this.attendeeId = attendeeId;
        this.isLocalTile = isLocalTile;
    }
}
