/*
 * Runnable that applies one video tile state to a meeting fragment, choosing the work by an int
 * code. Codes 0 to 4 each bind the tile through bindVideoTileState, and any other code removes a
 * remote tile.
 */
package app.videocall.ui;

import app.binding.VideoCallBinding;

import com.zalvavo.bellahealth.presentation.videocall.MeetingRoomFragment;

public final class TileStateRunnable implements Runnable {
    public final int data;
    public final MeetingRoomFragment fragment;
    public final qo.VideoTileState tileState;

    public TileStateRunnable(MeetingRoomFragment meetingRoomFragment, qo.VideoTileState tileState2, int i10) {
        this.data = i10;
        this.fragment = meetingRoomFragment;
        this.tileState = tileState2;
    }

    @Override
    public final void run() {
        int i10 = this.data;
        if (i10 == 0) {
            MeetingRoomFragment meetingRoomFragment = this.fragment;
            qo.VideoTileState tileState2 = this.tileState;
            meetingRoomFragment.bindVideoTileState(tileState2);
        } else if (i10 == 1) {
            MeetingRoomFragment meetingRoomFragment2 = this.fragment;
            qo.VideoTileState tileState3 = this.tileState;
            meetingRoomFragment2.bindVideoTileState(tileState3);
        } else if (i10 == 2) {
            MeetingRoomFragment meetingRoomFragment3 = this.fragment;
            qo.VideoTileState tileState4 = this.tileState;
            meetingRoomFragment3.bindVideoTileState(tileState4);
        } else if (i10 != 3 && i10 != 4) {
            MeetingRoomFragment meetingRoomFragment4 = this.fragment;
            qo.VideoTileState tileState5 = this.tileState;
            // Local tiles are ignored in the removal case, so only a remote tile clears the view
            // and the flag.
            if (!tileState5.isLocalTile) {
                meetingRoomFragment4.removeVideoTile(tileState5.tileId);
                ((VideoCallBinding) meetingRoomFragment4.getBinding()).localVideoView.setAlpha(0.0f);
                meetingRoomFragment4.hasRemoteTile = false;
            }
        } else {
            MeetingRoomFragment meetingRoomFragment5 = this.fragment;
            qo.VideoTileState tileState6 = this.tileState;
            meetingRoomFragment5.bindVideoTileState(tileState6);
        }
    }
}
