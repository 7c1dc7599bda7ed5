package app.conversation2;

import android.view.View;

import com.evdedex.infra.messaging_ui.fragment.c_2;

import logging.Logger;

/**
 * One click listener for the feedback screen; action 0 submits, 1 picks the second answer, any
 * other value picks the first answer.
 */
public final class FeedbackClickListener implements View.OnClickListener {
    public final c_2 fragment;
    public final int action;

    public FeedbackClickListener(c_2 feedbackFragment, int action) {
        this.action = action;
        this.fragment = feedbackFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                c_2 feedbackFragment = this.fragment;
                // 1 = first answer selected, 0 = second answer selected, -1 = none
                int yesNoValue = 1;
                // The second answer is checked first; the two buttons are kept mutually exclusive
                // by the select branches below, so only one can be set.
                if (feedbackFragment.v0.isSelected()) {
                    yesNoValue = 0;
                } else if (!feedbackFragment.u0.isSelected()) {
                    yesNoValue = -1;
                }
                Logger logger = Logger.INSTANCE;
                logger.info("FeedbackFragment", "Submit button presses. rate: " + feedbackFragment.B0 + ", yesNoQuestionValue = " + yesNoValue);
                // The rating and answer are passed on before the fragment closes itself.
                feedbackFragment.w0.w(feedbackFragment.B0, yesNoValue);
                feedbackFragment.w0.Z(feedbackFragment.y0, feedbackFragment.B0);
                logger.verbose("FeedbackFragment", "CSAT_FLOW: setSubmitListener", null);
                feedbackFragment.E1();
                return;
            }
            case 1: {
                c_2 feedbackFragment = this.fragment;
                feedbackFragment.u0.setSelected(false);
                // Selecting one answer deselects the other.
                feedbackFragment.v0.setSelected(true);
                feedbackFragment.C1();
                return;
            }
            default: {
                c_2 feedbackFragment = this.fragment;
                feedbackFragment.v0.setSelected(false);
                feedbackFragment.u0.setSelected(true);
                feedbackFragment.C1();
                return;
            }
        }
    }
}
