/*
 * One click listener class serves several video-screen buttons. The integer action code is fixed
 * when the listener is built and is switched on at click time. Code 0 pops the fragment's back
 * stack. Code 1 navigates to the timer with from_widget set to false. Any other code navigates to
 * the chat with a fixed chat identifier.
 */
package app.video;

import android.os.Bundle;
import android.view.View;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.videotutorials.VideoTutorialsFragment;

public final class VideoControlClickListener implements View.OnClickListener {
    public final VideoTutorialsFragment fragment;
    public final int action;

    public VideoControlClickListener(VideoTutorialsFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    // 0 goes back, 1 opens the timer, anything else opens the chat
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                this.fragment.popBackStackCurrent();
                break;
            }
            case 1:
                // from_widget is always false on this route, so the timer screen receives this
                // path as its origin.
                Bundle timerArgs = new Bundle();
                timerArgs.putBoolean("from_widget", false);
                this.fragment.navigateSafelyWithArgs(R.id.action_videoTutorialsFragment_to_timer_fragment, timerArgs);
                break;
            // Every value other than 0 and 1, negatives included, lands here.
            default:
                String chatIdentifier = "testingStep5";
                Bundle chatArgs = new Bundle();
                chatArgs.putString("chat_identifier", chatIdentifier);
                this.fragment.navigateSafelyWithArgs(R.id.action_videotutorialsFragment_to_chat_fragment, chatArgs);
        }

    }
}
