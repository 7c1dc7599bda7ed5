/*
 * Holds a title text, an action button and a LottieAnimationView under a ConstraintLayout root
 * that getRoot returns.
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

public final class LottieTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatButton actionButton;

    @NonNull
    public final LottieAnimationView animation;

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * titleText and messageText share a type and sit side by side, so only position tells them
     * apart, and the first becomes the titleText field. The animation is the seventh argument.
     * Fields are set once here.
     */
    public LottieTextBinding(ConstraintLayout rootView, AppCompatTextView titleText, AppCompatTextView messageText, AppCompatButton actionButton,
                             Guideline endGuideline, Guideline startGuideline,
                             LottieAnimationView animation, View v){
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.animation = animation;

    }

}
