/*
 * Receives the result of a PixelCopy into a given bitmap. On success it stores that frame in the
 * fragment's meeting model and shows it in the binding's cameraIcon.
 */
package app.videocall.ui;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import app.binding.VideoCallBinding;

import com.zalvavo.bellahealth.presentation.videocall.MeetingRoomFragment;

import video.conference.framework.model.MeetingModel;

public final class RemoteFrameCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final Bitmap bitmap;
    public final MeetingRoomFragment fragment;

    public RemoteFrameCopyListener(MeetingRoomFragment meetingRoomFragment, Bitmap bitmap) {
        this.fragment = meetingRoomFragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int i10) {
        MeetingRoomFragment meetingRoomFragment = this.fragment;
        Bitmap bitmap = this.bitmap;
        // Any result other than SUCCESS leaves both the model and the image view unchanged, so the
        // previous frame stays on screen.
        if (i10 == PixelCopy.SUCCESS) {
            MeetingModel meetingModel = meetingRoomFragment.meetingModel;
            if (meetingModel != null) {
                meetingModel.setLastRemoteFrame(bitmap);
            }
            ((VideoCallBinding) meetingRoomFragment.getBinding()).cameraIcon.setImageBitmap(bitmap);
        }
    }
}
