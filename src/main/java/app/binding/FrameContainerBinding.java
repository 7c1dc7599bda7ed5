/*
 * Holds a FrameLayout container, a status text and a nested ControlBarBinding under a
 * ConstraintLayout root that getRoot returns. Getters below expose them under the layout's names.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameContainerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout container;

    /**
     * A whole ControlBarBinding, so its controls are reached through that binding and its variant,
     * not directly.
     */
    @NonNull
    public final ControlBarBinding controlBar;

    @NonNull
    public final TextView statusText;

    @Override
    public View getRoot() {
        return rootView;
    }

    public FrameContainerBinding(ConstraintLayout rootView, FrameLayout dateInputLayout,
                                 ControlBarBinding controlBarBinding,
                                 VariantViewBinding sendBarHolder, TextView statusText) {
        this.rootView = rootView;
        // The container field is filled from the dateInputLayout argument, and getControlFl below
        // returns it.
        this.container = dateInputLayout;
        this.controlBar = controlBarBinding;

        this.statusText = statusText;

    }

    // The views under their layout names, as the meeting result screen reads them.
    public TextView getTvStatus() { return statusText; }

    public FrameLayout getControlFl() { return container; }

    public ControlBarBinding getControlLayout() { return controlBar; }
}
