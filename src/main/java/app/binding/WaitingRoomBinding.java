/*
 * Gathers the waiting room's views into one holder: the camera preview, the control bar and the
 * toolbar as nested bindings, and the loading, info and error panels with their buttons and texts.
 * Each field is assigned once in the constructor, so the holder stays tied to the view tree it was
 * built from.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import video.conference.framework.audiovideo.video.DefaultVideoRenderView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of the waiting room screen (fragment_waiting_room). The fragment looks the views
 * up itself and hands them over in layout order; the root is passed twice, as the root and as the
 * container field.
 */
public final class WaitingRoomBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View blackoutView;

    @NonNull
    public final DefaultVideoRenderView cameraPreview;

    @NonNull
    public final FrameLayout controlFl;

    /**
     * A nested binding for the control bar, not a raw view, so the bar's own children are reached
     * through it.
     */
    @NonNull
    public final ControlBarBinding controlLayout;

    @NonNull
    public final LinearLayout errorView;

    @NonNull
    public final AppCompatButton homeButton;

    @NonNull
    public final ConstraintLayout infoView;

    @NonNull
    public final AppCompatButton infoViewBottomButton;

    @NonNull
    public final AppCompatTextView infoViewSubTitle;

    @NonNull
    public final AppCompatTextView infoViewTitle;

    @NonNull
    public final AppCompatButton infoViewTopButton;

    @NonNull
    public final AppCompatButton joinButton;

    @NonNull
    public final ConstraintLayout loadingView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final VariantViewBinding toolbarLayout;

    @NonNull
    public final AppCompatTextView tvSession;

    /**
     * Four parameters are AppCompatButton and three are AppCompatTextView. rootView, infoView,
     * loadingView and container are all ConstraintLayout. All of them are matched only by
     * position, so a misordered call compiles and silently binds the wrong view, for example
     * infoViewTopButton swapped with infoViewBottomButton.
     */
    public WaitingRoomBinding(@NonNull ConstraintLayout rootView, @NonNull View blackoutView,
            @NonNull DefaultVideoRenderView cameraPreview, @NonNull FrameLayout controlFl,
            @NonNull ControlBarBinding controlLayout, @NonNull LinearLayout errorView,
            @NonNull AppCompatButton homeButton, @NonNull ConstraintLayout infoView,
            @NonNull AppCompatButton infoViewBottomButton, @NonNull AppCompatTextView infoViewSubTitle,
            @NonNull AppCompatTextView infoViewTitle, @NonNull AppCompatButton infoViewTopButton,
            @NonNull AppCompatButton joinButton, @NonNull ConstraintLayout loadingView,
            @NonNull ConstraintLayout container, @NonNull VariantViewBinding toolbarLayout,
            @NonNull AppCompatTextView tvSession) {
        this.rootView = rootView;
        this.blackoutView = blackoutView;
        this.cameraPreview = cameraPreview;
        this.controlFl = controlFl;
        this.controlLayout = controlLayout;
        this.errorView = errorView;
        this.homeButton = homeButton;
        this.infoView = infoView;
        this.infoViewBottomButton = infoViewBottomButton;
        this.infoViewSubTitle = infoViewSubTitle;
        this.infoViewTitle = infoViewTitle;
        this.infoViewTopButton = infoViewTopButton;
        this.joinButton = joinButton;
        this.loadingView = loadingView;
        this.container = container;
        this.toolbarLayout = toolbarLayout;
        this.tvSession = tvSession;
    }

    /**
     * The narrower ConstraintLayout return type lets callers use the root as a layout without
     * casting. It is the same object as rootView.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
