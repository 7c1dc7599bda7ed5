/*
 * Binds the views of two similar input layouts, one with an UnderlineEditTextView and one with an
 * AppCompatCheckBox, into a single type. Each constructor records its layout in variant, 0 for the
 * text input and 1 for the checkbox, and stores the input in an Object field. The remaining fields
 * have the same types in both layouts.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.zalvavo.bellahealth.views.UnderlineEditTextView;

import androidx.viewbinding.ViewBinding;

/** Binding shared by two layouts; {@code variant} tells which constructor filled the fields. */
public final class UnderlineInputBinding implements ViewBinding {
    /**
     * Set once by the constructor and never changed; check it before casting inputField.
     */
    public final int variant;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton submitButton;

    /** An {@link UnderlineEditTextView} or an {@link AppCompatCheckBox}, depending on the layout. */
    @NonNull
    public final Object inputField;

    @NonNull
    public final AppCompatTextView firstLabel;

    @NonNull
    public final AppCompatTextView secondLabel;

    @NonNull
    public final AppCompatTextView thirdLabel;

    @NonNull
    public final AppCompatTextView fourthLabel;

    @NonNull
    public final View divider;

    /**
     * Both branches return the same root, so the result does not depend on variant.
     */
    @Override
    public View getRoot() {
        switch (variant){
            case 0:
                return rootView;
            default:
                return rootView;
        }
    }

    /**
     * Variant 0. The ninth argument, an AppCompatTextView named firstGuideline, sits between
     * thirdTextView and fourthTextView, so a caller passing four labels in a row would put the
     * wrong view in fourthLabel.
     */
    public UnderlineInputBinding(ConstraintLayout rootView, AppCompatButton submitButton, UnderlineEditTextView inputField,
                                 Guideline startGuideline, Guideline endGuideline, AppCompatTextView firstTextView,
                                 AppCompatTextView secondTextView, AppCompatTextView thirdTextView, AppCompatTextView firstGuideline, VariantViewBinding contentParent,
                                 AppCompatTextView fourthTextView, View backgroundOverlay){


        this.variant = 0;
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.firstLabel = firstTextView;
        this.secondLabel = secondTextView;
        this.thirdLabel = thirdTextView;
        this.fourthLabel = fourthTextView;
        this.divider = backgroundOverlay;

    }

    /**
     * Variant 1. Here the VariantViewBinding comes before the labels, and an extra text view sits
     * between thirdTextView and fourthTextView, so argument positions differ from the other
     * constructor.
     */
    public UnderlineInputBinding(ConstraintLayout rootView, AppCompatButton submitButton, AppCompatCheckBox checkBox,
                                 Guideline startGuideline, Guideline endGuideline, VariantViewBinding contentParent,
                                 AppCompatTextView firstTextView, AppCompatTextView secondTextView, AppCompatTextView thirdTextView,
                                 AppCompatTextView extraTextView, AppCompatTextView fourthTextView, View backgroundOverlay){
        this.variant = 1;
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputField = checkBox;
        this.firstLabel = firstTextView;
        this.secondLabel = secondTextView;
        this.thirdLabel = thirdTextView;
        this.fourthLabel = fourthTextView;
        this.divider = backgroundOverlay;
    }
}
