/*
 * A single callback class shared by both activity-result launchers.
 */
package app.videocall.ui;

import androidx.activity.result.ActivityResultCallback;

import com.zalvavo.bellahealth.presentation.videocall.WaitingRoomFragment;

/**
 * Result of the permission request (data 0) or of the return from the app's settings (data 1):
 * either way the permissions are checked again, which joins or shows the next prompt.
 */
public final class WaitingRoomResultCallback implements ActivityResultCallback {
    public final WaitingRoomFragment fragment;
    public final int data;

    public WaitingRoomResultCallback(WaitingRoomFragment waitingRoomFragment, int i10) {
        this.fragment = waitingRoomFragment;
        this.data = i10;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Neither the result nor data is read, so both launchers behave the same; what happens
        // next depends only on joinMeetingIfPermitted.
        this.fragment.joinMeetingIfPermitted();
    }
}
