/*
 * Groups a dialog-style screen's root, two buttons, three text views and a divider with two nested
 * bindings: an AnswerRowBinding for an included player row and a VariantViewBinding for the
 * toolbar. Each nested binding keeps its own root, separate from rootView, and getRoot returns
 * rootView.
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

public final class DialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView bodyText;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final View divider;

    /**
     * The content on this binding is typed Object, so callers check its layoutType before casting,
     * for example 0 for a PlayerView.
     */
    @NonNull
    public final AnswerRowBinding includedPlayer;

    @NonNull
    public final VariantViewBinding toolbar;

    /**
     * Arguments are positional; titleText, subtitleText and bodyText are adjacent and are all
     * AppCompatTextView, so their order must match the layout.
     */
    public DialogBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton primaryButton,
            @NonNull AppCompatButton secondaryButton, @Nullable Guideline guideline2, @Nullable Guideline guideline3,
            @NonNull AnswerRowBinding includedPlayer, @NonNull VariantViewBinding toolbar,
            @Nullable VariantViewBinding includeHeader, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView bodyText,
            @NonNull View divider, @Nullable View barrier2) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.includedPlayer = includedPlayer;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
