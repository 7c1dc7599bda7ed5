/*
 * Holds a screen with back and next buttons, title and message texts and a nested toolbar binding,
 * and exposes titleText again as subtitleText. The two fields reference one AppCompatTextView, so
 * text set through subtitleText replaces what titleText shows. getRoot returns the root layout.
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

public final class ToolbarScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton backButton;

    @NonNull
    public final AppCompatButton nextButton;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final VariantViewBinding toolbar;

    @NonNull
    public final AppCompatTextView titleText;

    // The onboarding screen's name for the text held in titleText (its description line).
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Two VariantViewBinding arguments come in a row: toolbar, which is stored, and the nullable
     * includeToolbar. tvReminderSubtitle is a separate nullable view, not the one behind
     * subtitleText.
     */
    public ToolbarScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton backButton,
            @NonNull AppCompatButton nextButton, @Nullable Guideline guideline, @Nullable Guideline guideline2,
            @NonNull VariantViewBinding toolbar, @Nullable VariantViewBinding includeToolbar,
            @NonNull AppCompatTextView titleText, @Nullable AppCompatTextView tvReminderSubtitle,
            @NonNull AppCompatTextView messageText, @Nullable View view) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.messageText = messageText;
        // Assigned from titleText rather than from a parameter of its own.
        this.subtitleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
