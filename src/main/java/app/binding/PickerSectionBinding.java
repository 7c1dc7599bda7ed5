/*
 * Holds two buttons and two nested VariantViewBinding sections, one for a picker sheet and one for
 * content, under a ConstraintLayout root that getRoot returns.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;

public final class PickerSectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton firstButton;

    @NonNull
    public final AppCompatButton secondButton;

    @NonNull
    public final VariantViewBinding pickerSection;

    @NonNull
    public final VariantViewBinding contentSection;

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Three VariantViewBinding arguments arrive here. The first becomes pickerSection and the
     * second contentSection, so their order at the call site decides which section each field
     * holds. The back argument becomes firstButton and rightButton becomes secondButton.
     */
    public PickerSectionBinding(ConstraintLayout rootView, AppCompatTextView textView, AppCompatButton back,
                                AppCompatButton rightButton, Guideline endGuideline, Guideline startGuideline,
                                VariantViewBinding datePickerSheet, VariantViewBinding contentSection,
                                AppCompatTextView dateSelectionSheetHeader, VariantViewBinding dateSelectionSheet,
                                AppCompatTextView footerTextView, View topView, View bottomView){
        this.rootView = rootView;
        this.firstButton = back;
        this.secondButton = rightButton;
        // The picker sheet is kept as its own binding, not as a view.
        this.pickerSection = datePickerSheet;
        this.contentSection = contentSection;

    }
}
