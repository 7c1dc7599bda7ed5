/*
 * One listener class handles every waiting-room button by switching on data. Each case reads or
 * flips state on the fragment and then calls back into it. Cases 4 and 5 only flip micDisabled and
 * videoDisabled and redraw; videoDisabled is read later when case 3 joins.
 */
package app.videocall.ui;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.videocall.WaitingRoomFragment;

import video.conference.framework.model.MeetingModel;

/**
 * One listener class serves the waiting room's buttons; data selects the action: 0 toolbar back,
 * 1 open the app's settings, 2 and 7 decline a permission prompt, 3 join the meeting, 4 mic,
 * 5 camera, 8 home.
 */
public final class WaitingRoomClickListener implements View.OnClickListener {
    public final WaitingRoomFragment fragment;
    public final int data;

    public WaitingRoomClickListener(WaitingRoomFragment waitingRoomFragment, int i10) {
        this.fragment = waitingRoomFragment;
        this.data = i10;
    }

    @Override
    public final void onClick(View view) {
        WaitingRoomFragment waitingRoomFragment = this.fragment;
        switch (this.data) {
            case 1:
                // Settings come back through settingsLauncher, which checks the permissions again.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", waitingRoomFragment.requireContext().getPackageName(), null));
                waitingRoomFragment.settingsLauncher.launch(intent);
                return;
            case 3:
                // The camera choice made here carries over to the meeting room.
                MeetingModel meetingModel = waitingRoomFragment.meetingModel;
                // meetingModel is null if join is pressed before the meeting handler set it. It is
                // then taken from the activity-scoped ViewModelProvider, which gives the same
                // instance, and kept on the fragment.
                if (meetingModel == null) {
                    meetingModel = new ViewModelProvider(waitingRoomFragment.requireActivity()).get(MeetingModel.class);
                    waitingRoomFragment.meetingModel = meetingModel;
                }
                // Stores the opposite of videoDisabled: a camera turned off here stays off in the
                // meeting room.
                meetingModel.setEnabledCamera(!waitingRoomFragment.videoDisabled);
                waitingRoomFragment.navigateSafely(R.id.MeetingRoomFragment);
                return;
            case 4:
                // Only the flag changes here, and then the button is redrawn.
                waitingRoomFragment.micDisabled = !waitingRoomFragment.micDisabled;
                waitingRoomFragment.updateMicButton();
                return;
            case 5:
                waitingRoomFragment.videoDisabled = !waitingRoomFragment.videoDisabled;
                waitingRoomFragment.updateCameraButton();
                return;
            case 8:
                waitingRoomFragment.navigateSafely(R.id.splash_fragment);
                return;
            // Every other value, such as 6, also ends here and leaves the screen.
            default:
                // Back, or a declined permission: without the permission there is no call to wait
                // for.
                waitingRoomFragment.popBackStackCurrent();
        }
    }
}
