/*
 * One click listener shared by several fragments. Each constructor stores its fragment with a type
 * code, and onClick switches on that code, casts the target back and runs that fragment's action.
 * Codes 0 and 3 pop the current back-stack entry and code 2 navigates home or back. Code 4 applies
 * the chosen audio device and reports the camera choice, code 5 finishes the activity with
 * RESULT_OK, and the default branch navigates the welcome screen.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.termsandcondition.DocFragment;
import com.zalvavo.bellahealth.presentation.ellelor.EllelorBookingFragment;
import com.zalvavo.bellahealth.presentation.ellelor.bookinglist.BookingListFragment;
import com.zalvavo.bellahealth.presentation.welcomeassessment.WelcomeAssessmentFragment;

import app.videocall.ui.ChatFragment2;
import app.videocall.ui.MeetingCallbacks;
import app.videocall.ui.MeetingResultFragment;

import meeting.ChatOptionsProvider;
import device.ChatSlot;

import kotlin.jvm.internal.Intrinsics;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Set only by the constructors to 0, 2, 3, 4, 5 or 6; it must match target's class, or the
     * cast in onClick throws ClassCastException.
     */
    public final int type;
    /**
     * The fragment the click acts on, held as Object and cast back by type in onClick.
     */
    public final Object target;

    public ClickHandler(DocFragment target) {
        this.type = 0;
        this.target = target;
    }

    public ClickHandler(EllelorBookingFragment target) {
        this.type = 2;
        this.target = target;
    }

    public ClickHandler(BookingListFragment target) {
        this.type = 3;
        this.target = target;
    }

    public ClickHandler(ChatFragment2 target) {
        this.type = 4;
        this.target = target;
    }

    public ClickHandler(MeetingResultFragment target) {
        this.type = 5;
        this.target = target;
    }

    public ClickHandler(WelcomeAssessmentFragment target) {
        this.type = 6;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        EllelorBookingFragment ellelorFragment;
        Fragment resultFragment;
        BookingListFragment bookingListFragment;
        ChatFragment2 chatFragment;
        ChatSlot slot;
        ChatSlot selectedSlot;
        DocFragment docFragment;
        WelcomeAssessmentFragment welcomeFragment;
        switch(this.type) {
            case 0:
                docFragment = (DocFragment) this.target;

                // Fails fast if the constructor was given a null fragment; the same check guards
                // every branch.
                Intrinsics.checkNotNullParameter(docFragment, "this$0");
                docFragment.popBackStackCurrent();
                break;
            case 2:
                ellelorFragment = (EllelorBookingFragment) this.target;

                Intrinsics.checkNotNullParameter(ellelorFragment, "this$0");
                ellelorFragment.navigateHomeOrBack();
                break;
            case 3:
                bookingListFragment = (BookingListFragment) this.target;

                Intrinsics.checkNotNullParameter(bookingListFragment, "this$0");
                bookingListFragment.popBackStackCurrent();
                break;
            case 4:
                chatFragment = (ChatFragment2) this.target;

                Intrinsics.checkNotNullParameter(chatFragment, "this$0");
                // With no audio/video provider the device choice is skipped, but the callback
                // below still runs.
                ChatOptionsProvider optionsProvider = chatFragment.getAudioVideo();
                if(optionsProvider != null) {
                    optionsProvider.chooseAudioDevice(chatFragment.getSelectedAudioDevice());
                }

                // The callback gets the selected audio device, the selected camera and that
                // camera's preview size; with no callback nothing is reported.
                MeetingCallbacks callbacks = chatFragment.getCallback();
                if(callbacks != null) {
                    slot = chatFragment.getSelectedAudioDevice();
                    selectedSlot = chatFragment.getSelectedCameraDevice();
                    callbacks.onCameraSelected(chatFragment, slot, selectedSlot, chatFragment.getPreviewSize(selectedSlot));
                }
                break;
            case 5:
                resultFragment = (MeetingResultFragment) this.target;

                Intrinsics.checkNotNullParameter(resultFragment, "this$0");
                // No activity means the click does nothing; otherwise it reports RESULT_OK and
                // closes.
                Activity activity = resultFragment.getActivity();
                if(activity != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                break;
            // Serves type 6 from the WelcomeAssessmentFragment constructor; navigateSafely is
            // given the navigation action id from R.
            default:
                welcomeFragment = (WelcomeAssessmentFragment) this.target;

                Intrinsics.checkNotNullParameter(welcomeFragment, "this$0");
                welcomeFragment.navigateSafely(R.id.action_welcomeAssessmentFragment_to_bella_mission_fragment);
                break;
        }

    }
}
