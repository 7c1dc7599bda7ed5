/*
 * Holds the views of a screen with a Lottie animation, an action button, and a title and subtitle
 * text, under a ConstraintLayout root that getRoot returns.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

public final class LottieFooterBinding  implements ViewBinding{
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Only position tells the two AppCompatTextView arguments apart: the first becomes titleText
     * and the second subtitleText. Swapping them at the call site still compiles but mixes up the
     * texts, and no null checks are made.
     */
    public LottieFooterBinding(ConstraintLayout rootView, AppCompatButton actionButton, Guideline endGuideline,
                               Guideline startGuideline, LottieAnimationView animation,
                               AppCompatTextView titleTextView, AppCompatTextView subtitleTextView, View view){
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.animation = animation;
        this.titleText = titleTextView;
        this.subtitleText = subtitleTextView;

    }
}
