/*
 * Handles clicks on a feedback screen, and the action code picks the behavior: 0 submits, 1
 * selects the no answer, and any other value selects the yes answer. Submit turns the button
 * selection into a yes/no value and reports it with the rating to the fragment's listener. It then
 * reports the conversation id with the rating and slides the fragment out. The two answer clicks
 * leave exactly one answer button selected and refresh the submit button state.
 */
package app.conversation2;

import android.view.View;

import com.evdedex.infra.messaging_ui.fragment.FeedbackFragment;

import logging.Logger;

public final class FeedbackClickListener implements View.OnClickListener {
    public final FeedbackFragment fragment;
    public final int action;

    public FeedbackClickListener(FeedbackFragment feedbackFragment, int action) {
        this.action = action;
        this.fragment = feedbackFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                FeedbackFragment feedbackFragment = this.fragment;
                // 1 = first answer selected, 0 = second answer selected, -1 = none
                int yesNoValue = 1;
                // No is checked first, so if both buttons were selected the value would be 0. When
                // neither is selected, for example when the user only rated, the value is -1.
                if (feedbackFragment.noButton.isSelected()) {
                    yesNoValue = 0;
                } else if (!feedbackFragment.yesButton.isSelected()) {
                    yesNoValue = -1;
                }
                Logger logger = Logger.INSTANCE;
                logger.info("FeedbackFragment", "Submit button presses. rate: " + feedbackFragment.rating + ", yesNoQuestionValue = " + yesNoValue);
                // The result is reported before the submission, and the fragment slides out only
                // after both listener calls return.
                feedbackFragment.feedbackListener.onFeedbackResult(feedbackFragment.rating, yesNoValue);
                feedbackFragment.feedbackListener.onFeedbackSubmitted(feedbackFragment.conversationId, feedbackFragment.rating);
                logger.verbose("FeedbackFragment", "CSAT_FLOW: setSubmitListener", null);
                feedbackFragment.slideOut();
                return;
            }
            case 1: {
                FeedbackFragment feedbackFragment = this.fragment;
                feedbackFragment.yesButton.setSelected(false);
                feedbackFragment.noButton.setSelected(true);
                feedbackFragment.updateSubmitButton();
                return;
            }
            default: {
                FeedbackFragment feedbackFragment = this.fragment;
                feedbackFragment.noButton.setSelected(false);
                feedbackFragment.yesButton.setSelected(true);
                feedbackFragment.updateSubmitButton();
                return;
            }
        }
    }
}
