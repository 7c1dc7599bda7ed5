/*
 * Each constructor stores its owning fragment in extractor and a mode tag in proctorViewModel: 0
 * for chat, 1 for meeting room, 2 for waiting room. test dispatches on that tag to read the
 * matching limit. The limits are getDELAY_MS(), delayMillis and RETRY_DELAY_MS, and each is
 * compared against the size's y.
 */
package app.videocall.ui;

import com.zalvavo.bellahealth.presentation.videocall.MeetingRoomFragment;
import com.zalvavo.bellahealth.presentation.videocall.WaitingRoomFragment;

import java.util.function.Predicate;

// Accepts capture formats whose height does not exceed the owning fragment's limit.
public final class VideoSizeFilter implements Predicate {
    public final Object extractor;
    public final int proctorViewModel;

    public VideoSizeFilter(MeetingRoomFragment meetingRoomFragment) {
        this.proctorViewModel = 1;
        this.extractor = meetingRoomFragment;
    }

    public VideoSizeFilter(WaitingRoomFragment waitingRoomFragment) {
        this.proctorViewModel = 2;
        this.extractor = waitingRoomFragment;
    }

    public VideoSizeFilter(ChatFragment2 chatFragment2) {
        this.proctorViewModel = 0;
        this.extractor = chatFragment2;
    }

    @Override
    public final boolean test(Object obj) {
        boolean z = true;
        switch (this.proctorViewModel) {
            case 0:
                ChatFragment2 chatFragment2 = (ChatFragment2) this.extractor;
                capture.Size videoSize = (capture.Size) obj;
                int i10 = ChatFragment2.DEFAULT_VALUE;
                // The bound is inclusive: with a limit of 720, y 720 passes and y 1080 is
                // rejected.
                if (videoSize.y > chatFragment2.getDELAY_MS()) {
                    z = false;
                }
                return z;
            case 1:
                MeetingRoomFragment meetingRoomFragment = (MeetingRoomFragment) this.extractor;
                capture.Size videoSize2 = (capture.Size) obj;
                if (videoSize2.y > meetingRoomFragment.delayMillis) {
                    z = false;
                }
                return z;
            // Reached for tag 2, which only the WaitingRoomFragment constructor sets.
            default:
                WaitingRoomFragment waitingRoomFragment = (WaitingRoomFragment) this.extractor;
                capture.Size videoSize3 = (capture.Size) obj;
                if (videoSize3.y > waitingRoomFragment.RETRY_DELAY_MS) {
                    z = false;
                }
                return z;
        }
    }
}
