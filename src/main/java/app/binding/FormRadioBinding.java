/*
 * Holds the views of a form screen under a ConstraintLayout root that getRoot returns: two
 * buttons, a FakeFocusEditText input, two radio buttons, a RadioGroup, three text views and a
 * nested VariantViewBinding. The constructor fills the final fields once.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zalvavo.bellahealth.views.FakeFocusEditText;

import androidx.viewbinding.ViewBinding;

public final class FormRadioBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton primaryButton;

    @NonNull
    public final AppCompatButton secondaryButton;

    @NonNull
    public final FakeFocusEditText input;

    @NonNull
    public final VariantViewBinding sectionHolder;

    @NonNull
    public final AppCompatRadioButton optionOne;

    @NonNull
    public final AppCompatRadioButton optionTwo;

    @NonNull
    public final RadioGroup optionThree;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView footerText;

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Order matters because many arguments share a type. Of the three AppCompatRadioButtons, the
     * ninth and tenth arguments become optionOne and optionTwo. Of the five AppCompatTextViews,
     * the thirteenth, fifteenth and sixteenth become titleText, subtitleText and footerText. The
     * seventh argument, the first VariantViewBinding, becomes sectionHolder. A swapped pair still
     * compiles but binds the wrong widget.
     */
    public FormRadioBinding(ConstraintLayout rootView, AppCompatButton primaryButton,
                            AppCompatButton secondaryButton, FakeFocusEditText input,
                            Guideline endGuideline, Guideline startGuideline,
                            VariantViewBinding sectionHolder, AppCompatRadioButton optionGroup,
                            AppCompatRadioButton optionOne, AppCompatRadioButton optionTwo,

                            RadioGroup optionThree, VariantViewBinding title,
                            AppCompatTextView titleText, AppCompatTextView subtitle, AppCompatTextView subtitleText, AppCompatTextView footerText,
                            View view) {

        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.input = input;
        this.sectionHolder = sectionHolder;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
