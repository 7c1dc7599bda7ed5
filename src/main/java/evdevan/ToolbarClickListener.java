/*
 * Handles toolbar clicks for a feedback screen, with one listener class covering two actions
 * chosen by the constructor's int. Action 0 skips feedback: it logs, posts message 3 to the
 * fragment's UI handler, reports -1 and -1 as the feedback result, then tells the app-wide
 * publisher to disconnect. Any other value calls the fragment's own toolbar click handler.
 */
package evdevan;

import android.view.View;

import com.evdedex.infra.messaging_ui.fragment.FeedbackFragment;

import conversation.MenuHandler;

import core.AppComponents;
import app.events2.ServiceLocator;

import logging.Logger;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final MenuHandler target;

    public ToolbarClickListener(MenuHandler target2, int i) {
        this.action = i;
        this.target = target2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Both branches cast target to FeedbackFragment, so any other MenuHandler fails
                // here with ClassCastException.
                FeedbackFragment fragment = (FeedbackFragment) this.target;
                Logger.INSTANCE.log("FeedbackFragment", "CSAT_FLOW: skipFeedBackScreen, sendEmptyMessage SLIDE_OUT_FRAGMENT",
                        null);
                fragment.uiHandler.sendEmptyMessage(3);
                fragment.feedbackListener.onFeedbackResult(-1, -1);
                ((AppComponents) ServiceLocator.getInstance().components).publisher.onDisconnect();
                return;
            }
            default:
                ((FeedbackFragment) this.target).handleToolbarClick();
                return;
        }
    }
}
