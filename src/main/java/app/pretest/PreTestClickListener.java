/*
 * One listener class serves several controls of the pre-test video screen, with the action index
 * given at construction picking the behaviour in onClick. Each branch works through the fragment
 * passed in: navigating away, pausing its player, moving on to the test or vaccine check, or
 * opening chat.
 */
package app.pretest;

import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.Player;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.pretestque.PreTestVideoRepresentationFragment;

import app.onboarding.BaseFlowFragment;
import app.onboarding.VaccineResponseHandler;

import io.AppLogger;

/**
 * Click handler for the pre-test video screen; {@code action} selects which control it serves.
 */
public final class PreTestClickListener implements View.OnClickListener {
    public final int action;
    public final PreTestVideoRepresentationFragment fragment;

    public PreTestClickListener(PreTestVideoRepresentationFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                PreTestVideoRepresentationFragment fragment = this.fragment;
                int i = PreTestVideoRepresentationFragment.DEFAULT_INDEX;
                fragment.navigateAfterReset();
                return;
            }
            case 1: {
                PreTestVideoRepresentationFragment fragment = this.fragment;
                int i = PreTestVideoRepresentationFragment.DEFAULT_INDEX;
                Player player = fragment.player;
                // Pauses only a player that exists and is set to play; when it is null or already
                // paused the click does nothing.
                if (player != null && player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    return;
                }
                return;
            }
            case 2: {
                PreTestVideoRepresentationFragment fragment = this.fragment;
                int i = PreTestVideoRepresentationFragment.DEFAULT_INDEX;
                // isForPretest picks the next step: straight to the pre-test with false, or a
                // vaccine status fetch whose response handler is given the fragment.
                if (fragment.isForPretest) {
                    fragment.navigateToPreTest(false);
                    return;
                } else {
                    fragment.getVaccineStatusViewModelV5().fetchVaccineStatus(new VaccineResponseHandler((BaseFlowFragment) fragment));
                    return;
                }
            }
            // Any action other than 0, 1 or 2 opens chat, passing chat_identifier preTest in the
            // navigation bundle.
            default: {
                BaseFlowFragment baseFlowFragment = this.fragment;
                int i = PreTestVideoRepresentationFragment.DEFAULT_INDEX;
                Object[] arr = {"Chat clicked........."};
                AppLogger.INSTANCE.log("PreTestVideoRepresentationFragment", arr);
                Bundle bundle = new Bundle();
                bundle.putString("chat_identifier", "preTest");
                baseFlowFragment.navigateSafelyWithArgs(R.id.action_preTestVideoRepresentationFragment_to_chat_fragment, bundle);
                return;
            }
        }
    }
}
