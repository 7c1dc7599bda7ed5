/*
 * Holds a screen's root ConstraintLayout and its button. The constructor receives further layout
 * views, including a nested VariantViewBinding for the toolbar, but stores only rootView and
 * button, and getRoot returns rootView.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

public final class ButtonScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton button;

    /**
     * Arguments are positional, and tvAppName is the only one that may be null.
     */
    public ButtonScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton button,
            @NonNull Guideline guideline3, @NonNull Guideline guideline4, @Nullable AppCompatTextView tvAppName,
            @NonNull VariantViewBinding includeToolbar, @NonNull AppCompatTextView tvSubtitle,
            @NonNull View view_bg) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
