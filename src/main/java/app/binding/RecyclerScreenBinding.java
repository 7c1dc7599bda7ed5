/*
 * Holds a screen's root, back and next buttons, a RecyclerView and title text, and exposes
 * nextButton a second time as btnMsgBella. Both fields reference one button, so a listener or text
 * set under either name applies to that button. getRoot returns the root layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton backButton;

    @NonNull
    public final AppCompatButton nextButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView titleText;

    // The language settings screen's name for the button held in nextButton.
    @NonNull
    public final AppCompatButton btnMsgBella;

    /**
     * titleText is filled from the ninth argument, the one named titleText, not from tvScreenTitle
     * before it; both share a type, so swapped arguments still compile.
     */
    public RecyclerScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton backButton,
            @NonNull AppCompatButton nextButton, @Nullable Guideline guideline2, @Nullable Guideline guideline3,
            @NonNull RecyclerView recyclerView, @NonNull VariantViewBinding includeToolbar,
            @NonNull AppCompatTextView tvScreenTitle, @NonNull AppCompatTextView titleText,
            @NonNull View view) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.btnMsgBella = nextButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
