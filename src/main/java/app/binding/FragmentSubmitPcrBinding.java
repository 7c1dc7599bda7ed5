/*
 * Inflates the PCR submission layout and resolves its ten required children into final fields: the
 * kit id entry, the result radio buttons and their group, continue and skip, the texts and the
 * progress row. inflate inflates the layout, optionally attaches it, then looks children up one at
 * a time and wraps the progress view with VariantViewBinding.bindSelection. A missing child stops
 * the lookups and throws a NullPointerException naming its resource, so a binding returned by
 * inflate always has every child present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bella.bellahealth.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the PCR submission screen (fragment_submit_pcr): kit id entry, result choice and the
 * progress row.
 */
public final class FragmentSubmitPcrBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnPcrContinue;

    @NonNull
    public final AppCompatButton btnPcrSkip;

    @NonNull
    public final AppCompatEditText edtPcrKitId;

    /**
     * A binding wrapper for the progress view rather than the view, built through bindSelection.
     */
    @NonNull
    public final VariantViewBinding pbPcr;

    /**
     * rbNegative and rbPositive are looked up on their own, so a layout that keeps
     * rbResultSelection but drops either button still fails in inflate.
     */
    @NonNull
    public final RadioButton rbNegative;

    @NonNull
    public final RadioButton rbPositive;

    /**
     * A RadioGroup; its getCheckedRadioButtonId returns -1 while no button in it is checked.
     */
    @NonNull
    public final RadioGroup rbResultSelection;

    @NonNull
    public final AppCompatTextView tvPcrQuestion;

    @NonNull
    public final AppCompatTextView tvQueSuggestion;

    @NonNull
    public final AppCompatTextView tvStepIndicator;

    /**
     * Precondition: parent must be non-null when attachToParent is true, since addView is called
     * on it. With false, parent may be null.
     */
    public static FragmentSubmitPcrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the explicit addView below so that it happens at most once.
        View view = inflater.inflate(R.layout.fragment_submit_pcr, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Set before every lookup so that a break leaves it naming the view that was not found.
        int id;

        // The first null stops the chain with id naming the missing view.
        missing_id: {
            id = R.id.btnPcrContinue;
            AppCompatButton btnPcrContinue = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (btnPcrContinue == null) {
                break missing_id;
            }
            id = R.id.btnPcrSkip;
            AppCompatButton btnPcrSkip = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (btnPcrSkip == null) {
                break missing_id;
            }
            id = R.id.edtPcrKitId;
            AppCompatEditText edtPcrKitId = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
            if (edtPcrKitId == null) {
                break missing_id;
            }
            id = R.id.pbPcr;
            // Fetched as a plain View and null-checked before bindSelection, so bindSelection
            // never receives null.
            View progressView = ViewBindings.findChildViewById(view, id);
            if (progressView == null) {
                break missing_id;
            }
            VariantViewBinding pbPcr = VariantViewBinding.bindSelection(progressView);
            id = R.id.rbNegative;
            RadioButton rbNegative = (RadioButton) ViewBindings.findChildViewById(view, id);
            if (rbNegative == null) {
                break missing_id;
            }
            id = R.id.rbPositive;
            RadioButton rbPositive = (RadioButton) ViewBindings.findChildViewById(view, id);
            if (rbPositive == null) {
                break missing_id;
            }
            id = R.id.rbResultSelection;
            RadioGroup rbResultSelection = (RadioGroup) ViewBindings.findChildViewById(view, id);
            if (rbResultSelection == null) {
                break missing_id;
            }
            id = R.id.tvPcrQuestion;
            AppCompatTextView tvPcrQuestion = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvPcrQuestion == null) {
                break missing_id;
            }
            id = R.id.tvQueSuggestion;
            AppCompatTextView tvQueSuggestion = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvQueSuggestion == null) {
                break missing_id;
            }
            id = R.id.tvStepIndicator;
            AppCompatTextView tvStepIndicator = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvStepIndicator == null) {
                break missing_id;
            }

            // Runs only after all ten lookups succeed. A top element that is not a
            // ConstraintLayout throws ClassCastException here.
            return new FragmentSubmitPcrBinding((ConstraintLayout) view, btnPcrContinue, btnPcrSkip, edtPcrKitId,
                    pbPcr, rbNegative, rbPositive, rbResultSelection, tvPcrQuestion, tvQueSuggestion, tvStepIndicator);
        }
        // Example: if rbPositive is absent, the first five lookups succeed, id holds
        // R.id.rbPositive, and the message ends with its resource name, such as "…:id/rbPositive".
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * No null checks here; the guarantee that the fields are non-null holds only for instances
     * created by inflate.
     */
    public FragmentSubmitPcrBinding(ConstraintLayout rootView, AppCompatButton btnPcrContinue, AppCompatButton btnPcrSkip,
                                    AppCompatEditText edtPcrKitId, VariantViewBinding pbPcr, RadioButton rbNegative,
                                    RadioButton rbPositive, RadioGroup rbResultSelection, AppCompatTextView tvPcrQuestion,
                                    AppCompatTextView tvQueSuggestion, AppCompatTextView tvStepIndicator) {
        this.rootView = rootView;
        this.btnPcrContinue = btnPcrContinue;
        this.btnPcrSkip = btnPcrSkip;
        this.edtPcrKitId = edtPcrKitId;
        this.pbPcr = pbPcr;
        this.rbNegative = rbNegative;
        this.rbPositive = rbPositive;
        this.rbResultSelection = rbResultSelection;
        this.tvPcrQuestion = tvPcrQuestion;
        this.tvQueSuggestion = tvQueSuggestion;
        this.tvStepIndicator = tvStepIndicator;
    }
}
