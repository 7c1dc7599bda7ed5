/*
 * Holds a video call screen: local and remote DefaultVideoRenderView surfaces, a FrameLayout
 * container, avatar, mute, camera and mic icons, a label, a Group and a nested ControlBarBinding.
 * The constructor copies eleven of its fifteen arguments into fields, and getRoot returns the root
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import video.conference.framework.audiovideo.video.DefaultVideoRenderView;
import androidx.viewbinding.ViewBinding;

public final class VideoCallBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView avatarImage;

    @NonNull
    public final FrameLayout container;

    /**
     * cameraIcon and micIcon are plain ImageView while muteIcon is AppCompatImageView, so code
     * that casts the icons to one type must keep them apart.
     */
    @NonNull
    public final ImageView cameraIcon;

    @NonNull
    public final DefaultVideoRenderView localVideoView;

    @NonNull
    public final AppCompatTextView label;

    @NonNull
    public final ImageView micIcon;

    @NonNull
    public final AppCompatImageView muteIcon;

    @NonNull
    public final DefaultVideoRenderView remoteVideoView;

    @NonNull
    public final Group group;

    /**
     * controls is the only nested binding; the nullable controlBar argument is a separate
     * ConstraintLayout and does not replace it.
     */
    @NonNull
    public final ControlBarBinding controls;

    /**
     * localVideoView is the fourth argument and remoteVideoView the fifth. They share a type, so a
     * swapped call compiles and puts each view in the other's field.
     */
    public VideoCallBinding(@NonNull ConstraintLayout rootView, @Nullable AppCompatTextView nameText,
            @NonNull AppCompatTextView label, @NonNull DefaultVideoRenderView localVideoView,
            @NonNull DefaultVideoRenderView remoteVideoView, @NonNull FrameLayout container,
            @NonNull ControlBarBinding controls, @NonNull AppCompatImageView avatarImage,
            @Nullable AppCompatImageView ivBack, @NonNull AppCompatImageView muteIcon, @NonNull Group group,
            @Nullable ProgressBar progressBar, @NonNull ImageView cameraIcon, @Nullable ConstraintLayout controlBar,
            @NonNull ImageView micIcon) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.container = container;
        this.cameraIcon = cameraIcon;
        this.localVideoView = localVideoView;
        this.label = label;
        this.micIcon = micIcon;
        this.muteIcon = muteIcon;
        this.remoteVideoView = remoteVideoView;
        this.group = group;
        this.controls = controls;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
