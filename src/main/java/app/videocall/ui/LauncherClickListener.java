/*
 * A click listener that holds the prompt kind and the fragment, and starts one permission request.
 */
package app.videocall.ui;

import android.view.View;

import com.zalvavo.bellahealth.presentation.videocall.WaitingRoomFragment;

/**
 * The "I agree" button of the permission prompt: asks for the camera permissions or for the audio
 * ones, whichever the prompt was about.
 */
public final class LauncherClickListener implements View.OnClickListener {
    public final boolean aboutCamera;
    public final WaitingRoomFragment fragment;

    public LauncherClickListener(boolean aboutCamera, WaitingRoomFragment waitingRoomFragment) {
        this.aboutCamera = aboutCamera;
        this.fragment = waitingRoomFragment;
    }

    @Override
    public final void onClick(View view) {
        WaitingRoomFragment waitingRoomFragment = this.fragment;
        // Starts the fragment's single permissionLauncher with one of its two permission arrays,
        // so both prompts report their result through the same launcher callback.
        waitingRoomFragment.permissionLauncher.launch(this.aboutCamera ? waitingRoomFragment.cameraPermissions : waitingRoomFragment.audioPermissions);
    }
}
