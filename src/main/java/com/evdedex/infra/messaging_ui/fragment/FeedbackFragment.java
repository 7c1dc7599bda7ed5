package com.evdedex.infra.messaging_ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bella.bellahealth.R;

import app.conversation2.DispatchClickListener;
import app.conversation2.FeedbackClickListener;
import conversation.MenuHandler;
import evdevan.ToolbarClickListener;

/**
 * The satisfaction survey shown over the conversation when it ends: a five star rating, a yes/no
 * question and a submit button, under a bar that closes or skips it. Submitting or skipping
 * reports to the feedback listener and slides the screen out.
 */
public class FeedbackFragment extends MenuHandler {
    public static final String KEY_CONVERSATION_ID = "conversation_id";
    /** Message of uiHandler that removes the screen. */
    public static final int SLIDE_OUT_FRAGMENT = 3;

    public interface FeedbackListener {
        /** rating 1 to 5 and yesNo 1 / 0, or -1 for each when skipped or unanswered. */
        void onFeedbackResult(int rating, int yesNo);

        void onFeedbackSubmitted(String conversationId, int rating);
    }

    public FeedbackListener feedbackListener;
    public String conversationId;
    /** Selected star count, 0 while nothing is selected. */
    public int rating;
    public ImageView[] stars;
    public View yesButton;
    public View noButton;
    public View submitButton;
    public final Handler uiHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == SLIDE_OUT_FRAGMENT) {
            slideOut();
            return true;
        }
        return false;
    });

    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CONVERSATION_ID, conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            conversationId = getArguments().getString(KEY_CONVERSATION_ID);
        }
        View view = inflater.inflate(R.layout.lpmessaging_ui_feedback_layout, container, false);
        int[] starIds = {R.id.lpui_feedback_star_1, R.id.lpui_feedback_star_2, R.id.lpui_feedback_star_3,
                R.id.lpui_feedback_star_4, R.id.lpui_feedback_star_5};
        stars = new ImageView[starIds.length];
        for (int i = 0; i < starIds.length; i++) {
            stars[i] = view.findViewById(starIds[i]);
            // The tag is the rating that a click on this star selects.
            stars[i].setTag(i + 1);
            stars[i].setOnClickListener(new DispatchClickListener(this, stars[i]));
        }
        yesButton = view.findViewById(R.id.lpui_feedback_yes_button);
        noButton = view.findViewById(R.id.lpui_feedback_no_button);
        submitButton = view.findViewById(R.id.lpui_feedback_submit_button);
        yesButton.setOnClickListener(new FeedbackClickListener(this, 2));
        noButton.setOnClickListener(new FeedbackClickListener(this, 1));
        submitButton.setOnClickListener(new FeedbackClickListener(this, 0));
        view.findViewById(R.id.lpui_feedback_skip_button).setOnClickListener(new ToolbarClickListener(this, 0));
        view.findViewById(R.id.lpui_feedback_close_button).setOnClickListener(new ToolbarClickListener(this, 1));
        updateStars();
        updateSubmitButton();
        return view;
    }

    /** Fills the stars up to the rating. */
    public void updateStars() {
        for (int i = 0; i < stars.length; i++) {
            stars[i].setSelected(i < rating);
        }
    }

    /** Submitting needs a rating. */
    public void updateSubmitButton() {
        submitButton.setEnabled(rating > 0);
    }

    /** The toolbar's close button leaves the survey without an answer. */
    public void handleToolbarClick() {
        uiHandler.sendEmptyMessage(SLIDE_OUT_FRAGMENT);
    }

    /** Removes the survey from its container. */
    public void slideOut() {
        if (!isAdded()) {
            return;
        }
        getParentFragmentManager().beginTransaction()
                .setCustomAnimations(0, R.anim.slide_from_centre_to_right)
                .remove(this)
                .commitAllowingStateLoss();
    }
}
