/*
 * Built with the screen, agent and id before the read, it acts only in onResult: after two checks
 * it adds a FeedbackFragment for conversationId as a child of the screen, then calls
 * components.publisher.onReady.
 */
package feedback;

import androidx.fragment.app.FragmentTransaction;

import com.bella.bellahealth.R;
import com.evdedex.infra.messaging_ui.fragment.FeedbackFragment;

import ams.store.DialogInfo;
import app.conversation2.AttachmentFragment;
import app.database.DbResult;
import core.AppComponents;
import logging.Logger;

/**
 * Once the closed conversation was read back, shows the feedback (satisfaction survey) screen
 * for it over the conversation and reports the survey as launched. Nothing is shown when the
 * conversation is not stored or the screen is gone.
 */
public final class FeedbackLauncher implements DbResult.DbCallback<DialogInfo> {
    public final AttachmentFragment fragment;
    public final String assignedAgent;
    public final AppComponents components;
    public final String conversationId;

    public FeedbackLauncher(AttachmentFragment fragment, String assignedAgent, AppComponents components, String conversationId) {
        this.fragment = fragment;
        this.assignedAgent = assignedAgent;
        this.components = components;
        this.conversationId = conversationId;
    }

    @Override
    public void onResult(DialogInfo conversation) {
        // isAdded guards getChildFragmentManager, which throws for a fragment no longer attached
        // when the result arrives.
        if (conversation == null || !this.fragment.isAdded()) {
            return;
        }
        Logger.INSTANCE.debug("ConversationFragment", "Showing feedback for conversation " + this.conversationId + " of agent " + this.assignedAgent);
        FeedbackFragment feedbackFragment = FeedbackFragment.newInstance(this.conversationId);
        FragmentTransaction transaction = this.fragment.getChildFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.lpmessaging_ui_slide_in, R.anim.lpmessaging_ui_slide_out, R.anim.lpmessaging_ui_slide_in, R.anim.lpmessaging_ui_slide_out);
        transaction.add(R.id.lpui_fragment_child_container, feedbackFragment, "FeedbackFragment");
        // The back-stack entry lets Back take the survey away, playing the same slide pair as pop
        // animations.
        transaction.addToBackStack("FeedbackFragment");
        // commitAllowingStateLoss lets the commit through even after the screen's state was saved,
        // at the cost of losing it on restore.
        transaction.commitAllowingStateLoss();
        // Commits run asynchronously, so onReady fires before the survey is actually shown.
        this.components.publisher.onReady();
    }
}
