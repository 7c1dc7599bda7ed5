/*
 * Click handler for the test-day participant screen, with its behaviour fixed by the action code
 * passed to the constructor. Code 0 navigates to the mission screen; any other code pauses the
 * fragment's player when it exists and is playing.
 */
package welcome;

import android.view.View;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeParticipantOnTestDay;

import com.google.android.exoplayer2.SimpleExoPlayer;

public final class ParticipantOnTestDayClickListener implements View.OnClickListener {
    /**
     * Every value other than 0, negatives included, takes the default pause branch.
     */
    public final int action;
    public final WelcomeParticipantOnTestDay fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                fragment.navigate(R.id.action_welcomeParticipantOnTestDay_to_bellaMissionFragment);
                return;
            }
            default: {
                // Pauses the video if it is playing
                SimpleExoPlayer player = fragment.player;
                if (player != null && player.isPlaying()) {
                    player.setPlayWhenReady(false);
                }
                return;
            }
        }
    }

    public ParticipantOnTestDayClickListener(WelcomeParticipantOnTestDay fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }
}
