/*
 * Holds the views of a countdown screen: five buttons, five text views, a CircularProgressView and
 * a nested VariantViewBinding, all under one ConstraintLayout root. The constructor fills the
 * public fields once. The getters below hand back the same objects under the layout's own names,
 * so a caller gets the identical view from a field or from its getter.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zalvavo.bellahealth.views.CircularProgressView;

import androidx.viewbinding.ViewBinding;

public final class CircularProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton firstButton;

    @NonNull
    public final AppCompatButton secondButton;

    @NonNull
    public final AppCompatButton thirdButton;

    @NonNull
    public final AppCompatButton fourthButton;

    @NonNull
    public final AppCompatButton fifthButton;

    @NonNull
    public final CircularProgressView progressView;

    /**
     * Kept as a nested binding object, not as a view.
     */
    @NonNull
    public final VariantViewBinding progressSection;

    @NonNull
    public final AppCompatTextView firstText;

    @NonNull
    public final AppCompatTextView secondText;

    @NonNull
    public final AppCompatTextView thirdText;

    @NonNull
    public final AppCompatTextView fourthText;

    @NonNull
    public final AppCompatTextView fifthText;

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Several arguments share a type, five AppCompatButtons and five AppCompatTextViews, so the
     * compiler cannot catch a swapped pair. Each button and each text argument fills the next
     * field in order, and that order fixes which layout name each getter below returns.
     */
    public CircularProgressBinding(ConstraintLayout rootView, AppCompatButton firstButton, AppCompatButton secondButton,
                                   AppCompatButton thirdButton, AppCompatButton fourthButton, AppCompatButton fifthButton,
                                   ConstraintLayout parentLayout, Guideline endGuideline, Guideline startGuideline,
                                   CircularProgressView progressView, VariantViewBinding progressSection,
                                   VariantViewBinding contentSection, AppCompatTextView firstText, AppCompatTextView secondText,
                                   AppCompatTextView thirdText, AppCompatTextView fourthText, AppCompatTextView fifthText,
                                   View topView, View bottomView){
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.progressView = progressView;
        this.progressSection = progressSection;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;


    }

    // The timer screen (TimerFragment) reads the views under their layout names.
    public AppCompatButton getBtnGoToReadResult() { return firstButton; }

    /**
     * The getters follow field order, so btnGoToReadResult is firstButton, btnGoToStrip is
     * secondButton and btnTimerQuestion is fifthButton.
     */
    public AppCompatButton getBtnGoToStrip() { return secondButton; }

    public AppCompatButton getBtnReadResult() { return thirdButton; }

    public AppCompatButton getBtnStartTimer() { return fourthButton; }

    public AppCompatButton getBtnTimerQuestion() { return fifthButton; }

    public CircularProgressView getProgressBar() { return progressView; }

    /**
     * Unlike getProgressBar, which returns the CircularProgressView, this returns the nested
     * binding stored as progressSection.
     */
    public VariantViewBinding getProgressBarTimer() { return progressSection; }

    /**
     * The five text getters map in field order, from tvStepCount to firstText through tvTimerTitle
     * to fifthText.
     */
    public AppCompatTextView getTvStepCount() { return firstText; }

    public AppCompatTextView getTvTimer() { return secondText; }

    public AppCompatTextView getTvTimerContentDesc() { return thirdText; }

    public AppCompatTextView getTvTimerDescription() { return fourthText; }

    public AppCompatTextView getTvTimerTitle() { return fifthText; }
}
