/*
 * Holds a question screen with four answer buttons, a CircularProgressView, title, message and
 * counter texts, a divider and a nested toolbar binding. The constructor copies eleven of its
 * fifteen arguments into fields, and getRoot returns the root layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zalvavo.bellahealth.views.CircularProgressView;

import androidx.viewbinding.ViewBinding;

public final class OptionsProgressBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton optionA;

    @NonNull
    public final AppCompatButton optionB;

    @NonNull
    public final AppCompatButton optionC;

    @NonNull
    public final AppCompatButton optionD;

    @NonNull
    public final CircularProgressView progressView;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView counterText;

    /**
     * toolbar is the required VariantViewBinding, and the nullable includeHeader argument of the
     * same type comes right after it, so the two can be swapped without a compile error.
     */
    @NonNull
    public final VariantViewBinding toolbar;

    @NonNull
    public final View divider;

    /**
     * The four option buttons are matched by position from A to D, and the three trailing text
     * views are also matched by position. llAnswerPlayer, the two guidelines and includeHeader may
     * be null.
     */
    public OptionsProgressBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton optionA,
            @NonNull AppCompatButton optionB, @NonNull AppCompatButton optionC,
            @NonNull AppCompatButton optionD, @Nullable ConstraintLayout llAnswerPlayer,
            @Nullable Guideline guidelineEnd, @Nullable Guideline guidelineStart,
            @NonNull CircularProgressView progressView, @NonNull VariantViewBinding toolbar,
            @Nullable VariantViewBinding includeHeader, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView counterText,
            @NonNull View divider) {
        this.rootView = rootView;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.progressView = progressView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.messageText = messageText;
        this.counterText = counterText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
