/*
 * Click handler for the welcome screen whose action code, fixed at construction, picks the result.
 * Code 0 navigates to the mission screen with custom slide animations, 1 follows the action to the
 * quidelMissionFragment destination, 2 opens chat tagged welcome, and any other code pauses the
 * welcome video.
 */
package welcome;

import android.os.Bundle;
import android.view.View;

import androidx.navigation.NavOptions;

import com.google.android.exoplayer2.SimpleExoPlayer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeFragment;

public final class WelcomeFragmentClickListener implements View.OnClickListener {

    public final int action;
    public final WelcomeFragment fragment;

    public WelcomeFragmentClickListener(WelcomeFragment welcomeFragment, int i) {
        this.action = i;
        this.fragment = welcomeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Navigates by destination id with explicit options instead of a generated action,
                // so the slide animations and pop behaviour are set here.
                this.fragment.navigateWithOptions(R.id.bellaMissionFragment,
                        new NavOptions.Builder().setLaunchSingleTop(false).setPopUpTo(-1, false).setEnterAnim(R.anim.slide_from_left_to_centre)
                        .setExitAnim(R.anim.slide_from_centre_to_right).setPopEnterAnim(R.anim.slide_from_right_to_centre)
                        .setPopExitAnim(R.anim.slide_from_centre_to_left).build());
                break;
            case 1:
                this.fragment.navigateTo(R.id.action_welcome_fragment_to_quidelMissionFragment);
                break;
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putString("chat_identifier", "welcome");
                this.fragment.navigateWithBundle(R.id.action_welcome_to_chat_fragment, bundle);
                break;
            }
            default: {
                // Pause the welcome video if it is playing
                SimpleExoPlayer player = this.fragment.player;
                // Only a player that exists and is playing is paused; otherwise the click does
                // nothing.
                if (player != null && player.isPlaying()) {
                    player.setPlayWhenReady(false);
                }
                break;
            }
        }
    }
}
