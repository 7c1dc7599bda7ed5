/*
 * Handles clicks on the meeting room's controls for one MeetingRoomFragment, with the action set
 * by the int code given at construction. The actions are: open the chat, leave the meeting, toggle
 * the remote video area, toggle the mic, toggle the camera, or switch cameras. Each branch reads
 * and writes the fragment's fields and its views from getBinding() directly. The camera switch
 * lists cameras through the system CameraManager and picks the opposite facing. It then picks a
 * capture size through VideoSizeFilter and hands both to applyCameraDevice.
 */
package app.videocall.ui;

import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.onboarding.DismissListener;
import app.onboarding.DismissThenInvokeListener;

import app.binding.VideoCallBinding;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.videocall.MeetingEndReason;
import com.zalvavo.bellahealth.presentation.videocall.MeetingRoomFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.collections.CollectionsKt;

import video.conference.framework.model.MeetingModel;
import video.conference.framework.model.MeetingSessionModel;

public final class MeetingRoomClickListener implements View.OnClickListener {
    /**
     * Action code: 0 opens chat, 1 leaves, 2 toggles the remote view, 3 the mic, 4 the camera, and
     * any other value switches cameras.
     */
    public final int data;
    public final MeetingRoomFragment fragment;

    public MeetingRoomClickListener(MeetingRoomFragment meetingRoomFragment, int i10) {
        this.data = i10;
        this.fragment = meetingRoomFragment;
    }

    @Override
    public final void onClick(View view) {
        int i10;
        int i11 = this.data;
        if (i11 == 0) {
            MeetingRoomFragment meetingRoomFragment = this.fragment;
            ChatFragment2 chatFragment2 = new ChatFragment2();
            Bundle bundle = new Bundle();
            bundle.putString("title", "title");
            chatFragment2.setArguments(bundle);
            // The meeting fragment is registered as the chat's callback before the chat is added,
            // so it is in place before the transaction runs.
            chatFragment2.setCallback(meetingRoomFragment);
            meetingRoomFragment.proctorDialog = chatFragment2;
            FragmentManager parentFragmentManager = meetingRoomFragment.getParentFragmentManager();
            FragmentTransaction fragmentTransaction = parentFragmentManager.beginTransaction();
            ViewGroup root = ((VideoCallBinding) meetingRoomFragment.getBinding()).rootView;
            // The container id comes from the binding's root view, or is -1 when that view is
            // null; the tag is the simple name of ChatFragment2.Companion.
            fragmentTransaction.add(root == null ? -1 : root.getId(), chatFragment2, ChatFragment2.Companion.class.getSimpleName());
            fragmentTransaction.commit();
        } else if (i11 == 1) {
            MeetingRoomFragment meetingRoomFragment2 = this.fragment;
            // With proctorJoined false no prompt is shown, and the meeting ends at once with
            // MEETING_END_NO_MEETING.
            if (meetingRoomFragment2.proctorJoined) {
                // Ask for confirmation before leaving the running session.
                RemoveMeetingAndGoHome removeMeetingAndGoHome = new RemoveMeetingAndGoHome(meetingRoomFragment2);
                AlertDialogManager companion = AlertDialogManager.INSTANCE;
                Context context = meetingRoomFragment2.getContext();
                DismissThenInvokeListener dismissThenInvokeListener = new DismissThenInvokeListener(removeMeetingAndGoHome);
                DismissListener dismissListener = new DismissListener();
                // Title, message and button labels come from string resources and the text fields
                // are blank. The first listener wraps RemoveMeetingAndGoHome, which saves the
                // booking result and navigates to the splash destination; the second is a plain
                // DismissListener.
                companion.show(context, new AlertDialogConfig(false, false, "", "", "", "", "",
                        R.string.session_leaving_ttl, R.string.session_leaving_desc, R.string.yes, R.string.no,
                        -1, -1, dismissThenInvokeListener, dismissListener, null, null));
            } else {
                meetingRoomFragment2.handleMeetingEnd(MeetingEndReason.MEETING_END_NO_MEETING);
            }
        } else if (i11 == 2) {
            MeetingRoomFragment meetingRoomFragment3 = this.fragment;
            // z: the remote view or its overlay is currently visible
            boolean z = true;
            SurfaceView surfaceView = ((VideoCallBinding) meetingRoomFragment3.getBinding()).remoteVideoView;
            // A missing view counts as hidden.
            if (surfaceView == null || surfaceView.getVisibility() != View.VISIBLE) {
                ImageView imageView2 = ((VideoCallBinding) meetingRoomFragment3.getBinding()).micIcon;
                if (imageView2 == null || imageView2.getVisibility() != View.VISIBLE) {
                    z = false;
                }
            }
            // Example: remote view visible gives z true, so both views go invisible and the avatar
            // gets ic_expand and selected true. Both hidden gives z false, so both are shown if
            // the camera is enabled, else only micIcon appears; the avatar gets ic_reduce and
            // selected false.
            if (z) {
                SurfaceView surfaceView2 = ((VideoCallBinding) meetingRoomFragment3.getBinding()).remoteVideoView;
                if (surfaceView2 != null) {
                    // INVISIBLE keeps layout space, unlike GONE.
                    surfaceView2.setVisibility(View.INVISIBLE);
                }
                ImageView imageView3 = ((VideoCallBinding) meetingRoomFragment3.getBinding()).micIcon;
                if (imageView3 != null) {
                    imageView3.setVisibility(View.INVISIBLE);
                }
            } else {
                MeetingModel meetingModel = meetingRoomFragment3.meetingModel;
                // A null meetingModel counts as camera disabled, so only micIcon is revealed.
                if (meetingModel != null ? meetingModel.getEnabledCamera() : false) {
                    ImageView imageView4 = ((VideoCallBinding) meetingRoomFragment3.getBinding()).micIcon;
                    if (imageView4 != null) {
                        imageView4.setVisibility(View.VISIBLE);
                    }
                    SurfaceView surfaceView3 = ((VideoCallBinding) meetingRoomFragment3.getBinding()).remoteVideoView;
                    if (surfaceView3 != null) {
                        surfaceView3.setVisibility(View.VISIBLE);
                    }
                } else {
                    ImageView imageView5 = ((VideoCallBinding) meetingRoomFragment3.getBinding()).micIcon;
                    if (imageView5 != null) {
                        imageView5.setVisibility(View.VISIBLE);
                    }
                    SurfaceView surfaceView4 = ((VideoCallBinding) meetingRoomFragment3.getBinding()).remoteVideoView;
                    if (surfaceView4 != null) {
                        surfaceView4.setVisibility(View.INVISIBLE);
                    }
                }
            }
            AppCompatImageView appCompatImageView = ((VideoCallBinding) meetingRoomFragment3.getBinding()).avatarImage;
            if (z) {
                i10 = R.drawable.ic_expand;
            } else {
                i10 = R.drawable.ic_reduce;
            }
            if (appCompatImageView != null) {
                appCompatImageView.setImageResource(i10);
            }
            // The avatar's drawable and its selected state both follow z, which is the visibility
            // before this toggle.
            ImageView imageView6 = ((VideoCallBinding) meetingRoomFragment3.getBinding()).avatarImage;
            if (imageView6 != null) {
                imageView6.setSelected(z);
            }
        } else if (i11 == 3) {
            MeetingRoomFragment meetingRoomFragment4 = this.fragment;
            // The mic and camera toggles are left wholly to the fragment.
            meetingRoomFragment4.toggleMic();
        } else if (i11 == 4) {
            MeetingRoomFragment meetingRoomFragment5 = this.fragment;
            meetingRoomFragment5.toggleCamera();
        } else {
            // Switch between the front and the back camera.
            MeetingRoomFragment meetingRoomFragment6 = this.fragment;
            MeetingSessionModel meetingSessionModel = meetingRoomFragment6.sessionModel;
            if (meetingSessionModel != null) {
                meetingSessionModel.getAudioVideo();
            }
            CameraManager cameraManager = null;
            // "camera" is the value of Context.CAMERA_SERVICE. Any result that is not a
            // CameraManager leaves the field null, and then no switch happens.
            Object systemService = meetingRoomFragment6.requireActivity().getSystemService("camera");
            if (systemService instanceof CameraManager) {
                cameraManager = (CameraManager) systemService;
            }
            meetingRoomFragment6.cameraManager = cameraManager;
            if (cameraManager != null) {
                // Cameras are copied into a list sorted by ChatFragment2.DeviceComparator, so
                // "first" below means first in that order.
                ArrayList cameraList = new ArrayList<>(CollectionsKt.sortedWith(device.ChatSlot.listCameras(cameraManager), new ChatFragment2.DeviceComparator<>()));
                MeetingSessionModel meetingSessionModel2 = meetingRoomFragment6.sessionModel;
                device.ChatSlot cameraDevice = meetingSessionModel2 != null ? meetingSessionModel2.getCameraDevice() : null;
                device.CameraFacing cameraFacing = cameraDevice != null ? cameraDevice.type : null;
                Object selected = null;
                // From a front camera the first back camera is chosen. From any other facing,
                // including OTHER or no current device, the first front camera is chosen.
                if (cameraFacing == device.CameraFacing.VIDEO_FRONT_CAMERA) {
                    Iterator it = cameraList.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (((device.ChatSlot) next).type == device.CameraFacing.VIDEO_BACK_CAMERA) {
                            selected = next;
                            break;
                        }
                    }
                } else {
                    Iterator it2 = cameraList.iterator();
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        if (((device.ChatSlot) next2).type == device.CameraFacing.VIDEO_FRONT_CAMERA) {
                            selected = next2;
                            break;
                        }
                    }
                }
                device.ChatSlot cameraDevice2 = (device.ChatSlot) selected;
                // Written even when no match was found, so it becomes null in that case and no
                // camera is applied.
                meetingRoomFragment6.pendingAudioDevice = cameraDevice2;
                if (cameraDevice2 != null) {
                    CameraManager cameraManager2 = meetingRoomFragment6.cameraManager;
                    capture.Size videoSize;
                    // Without a camera manager, the display's pixel width and height are used with
                    // the fragment's frameRate.
                    if (cameraManager2 == null) {
                        videoSize = new capture.Size(meetingRoomFragment6.getResources().getDisplayMetrics().widthPixels,
                                meetingRoomFragment6.getResources().getDisplayMetrics().heightPixels,
                                meetingRoomFragment6.frameRate);
                    } else {
                        // Takes the first listed size whose height y is at most delayMillis. With
                        // sizes 1920x1080 then 1280x720 and delayMillis 720, 1280x720 is kept. If
                        // no size passes, get(0) throws IndexOutOfBoundsException.
                        capture.Size first = (capture.Size) ((List) device.ChatSlot.listSizes(cameraManager2, cameraDevice2).stream()
                                .filter(new VideoSizeFilter(meetingRoomFragment6))
                                .collect(Collectors.toList())).get(0);
                        // Only width and height come from the camera size; the frame rate is the
                        // fragment's frameRate.
                        videoSize = new capture.Size(first.x, first.y, meetingRoomFragment6.frameRate);
                    }
                    MeetingModel meetingModel2 = meetingRoomFragment6.meetingModel;
                    if (meetingModel2 != null) {
                        meetingModel2.setInitialShowWaitingDeviceSettings(false);
                    }
                    meetingRoomFragment6.applyCameraDevice(cameraDevice2, videoSize);
                }
            }
        }
    }
}
