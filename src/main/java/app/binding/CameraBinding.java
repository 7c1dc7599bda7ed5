/*
 * Plain holder of the camera screen's views. getRoot exposes the root, and every other view is a
 * public final field. No lookup or null check happens here, so the NonNull promise rests entirely
 * on the caller, and a null argument is stored as is. Nothing is written after the constructor, so
 * the binding reflects one fixed set of views for its whole life.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;

/**
 * Views of the camera screen (fragment_camera). FragmentCamera finds the views itself in
 * inflateBinding and hands them to the constructor.
 */
public final class CameraBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Group sets the visibility of all the views it references at once, so
     * showing or hiding the capture controls goes through this field.
     */
    @NonNull
    public final Group groupCamera;

    /**
     * Does the same for the preview controls; which views belong to each group is defined in the
     * layout, not here.
     */
    @NonNull
    public final Group groupPreview;

    @NonNull
    public final AppCompatImageView ivCapture;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivFlash;

    @NonNull
    public final AppCompatImageView ivMenu;

    @NonNull
    public final AppCompatImageView ivOverlays;

    @NonNull
    public final AppCompatImageView ivPreview;

    @NonNull
    public final AppCompatImageView ivSwitchCamera;

    @NonNull
    public final AppCompatTextView tvMsg;

    @NonNull
    public final AppCompatTextView tvPreviewMsg;

    @NonNull
    public final AppCompatTextView tvRetake;

    @NonNull
    public final AppCompatTextView tvSubmit;

    /**
     * CameraX PreviewView; it draws frames only after a Preview use case has been given its
     * surface provider.
     */
    @NonNull
    public final PreviewView viewFinder;

    /**
     * The two control rows and the bottom shadow are accepted for argument order but not stored;
     * the screen reaches them only through the groups.
     */
    public CameraBinding(ConstraintLayout rootView, Group groupCamera, Group groupPreview,
                         AppCompatImageView ivCapture, AppCompatImageView ivClose, AppCompatImageView ivFlash,
                         AppCompatImageView ivMenu, AppCompatImageView ivOverlays, AppCompatImageView ivPreview,
                         AppCompatImageView ivSwitchCamera, LinearLayout linControls, LinearLayout linRetakeControls,
                         AppCompatTextView tvMsg, AppCompatTextView tvPreviewMsg, AppCompatTextView tvRetake,
                         AppCompatTextView tvSubmit, View viewBottomshdow, PreviewView viewFinder) {
        // There are eighteen parameters, of which fifteen are stored. Stored and unstored views
        // are interleaved, and many share a type (seven image views, four text views), so swapping
        // two in a call still compiles and silently binds the wrong view.
        this.rootView = rootView;
        this.groupCamera = groupCamera;
        this.groupPreview = groupPreview;
        this.ivCapture = ivCapture;
        this.ivClose = ivClose;
        this.ivFlash = ivFlash;
        this.ivMenu = ivMenu;
        this.ivOverlays = ivOverlays;
        this.ivPreview = ivPreview;
        this.ivSwitchCamera = ivSwitchCamera;
        this.tvMsg = tvMsg;
        this.tvPreviewMsg = tvPreviewMsg;
        this.tvRetake = tvRetake;
        this.tvSubmit = tvSubmit;
        this.viewFinder = viewFinder;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
