/*
 * Holds the views of the strip step screen so that code can reach the title label, the next button
 * and the strip list without looking them up again. Every field is set once in the constructor and
 * never changes.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the strip step screen (StripFragment).
 */
public final class StripBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView labelThree;

    @NonNull
    public final AppCompatButton nextButton;

    @NonNull
    public final RecyclerView stripList;

    public StripBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView labelThree,
            @NonNull AppCompatButton nextButton, @NonNull RecyclerView stripList) {
        this.rootView = rootView;
        this.labelThree = labelThree;
        this.nextButton = nextButton;
        this.stripList = stripList;
    }

    /**
     * Returns the ConstraintLayout passed to the constructor, typed as View; callers that need the
     * layout type read rootView instead.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
