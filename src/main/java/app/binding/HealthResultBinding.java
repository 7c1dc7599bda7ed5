/*
 * Holds the result screen's views as final fields, and the only way to fill them is the
 * constructor, which copies each argument in turn. The class has no inflate or bind of its own, so
 * whoever finds the views must pass every one, and nothing here checks for null. The toolbar and
 * the progress row arrive as nested VariantViewBinding objects rather than raw views. getRoot
 * hands back the outer constraint layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the result screen (fragment_health_result): the result card, the titles and
 * descriptions, the result list, the progress row and the submit and message buttons.
 * HealthResultFragmentV2.inflateBinding looks the views up and builds this binding.
 */
public final class HealthResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout helper that positions other views and draws nothing itself.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final AppCompatButton btnContHealthAssess;

    @NonNull
    public final AppCompatButton btnMsgBella;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so one change
     * to it shows or hides the whole inconclusive set.
     */
    @NonNull
    public final Group groupInconclusive;

    /**
     * Guidelines are invisible and serve only as anchors for constraints. Both are kept so their
     * positions can be read or moved in code.
     */
    @NonNull
    public final Guideline guidelineEndHealthResult;

    @NonNull
    public final Guideline guidelineStartHealthResult;

    @NonNull
    public final AppCompatImageView imgTestIndicator;

    @NonNull
    public final ConstraintLayout layoutHealthResult;

    @NonNull
    public final RecyclerView rcvHealthResult;

    /**
     * Held as a nested binding object, so its inner views are reached through that object and not
     * through this class.
     */
    @NonNull
    public final VariantViewBinding toolbarHealthResult;

    @NonNull
    public final AppCompatTextView tvCDCGuideLine;

    @NonNull
    public final AppCompatTextView tvNextStepsDesc;

    @NonNull
    public final AppCompatTextView tvResultSuggestionInconclusive;

    @NonNull
    public final AppCompatTextView tvResultTitle;

    @NonNull
    public final AppCompatTextView tvStepIndicator;

    @NonNull
    public final AppCompatTextView tvSubInconclusive;

    @NonNull
    public final AppCompatTextView tvTitleInconclusive;

    @NonNull
    public final AppCompatTextView tvTopTitle;

    @NonNull
    public final AppCompatTextView tvYourResultTtl;

    /**
     * Also a nested binding rather than a view. Its root and children are reached through it.
     */
    @NonNull
    public final VariantViewBinding viewProgress;

    @NonNull
    public final View viewResult;

    @NonNull
    public final View viewSeparator;

    @NonNull
    public final View viewSeparatorCDC;

    @NonNull
    public final View whiteShadow;

    /**
     * Arguments follow field order. Nine text views sit together and four plain views end the
     * list, so swapping two of the same type still compiles and binds the wrong view.
     */
    public HealthResultBinding(ConstraintLayout rootView, Barrier barrier, AppCompatButton btnContHealthAssess,
                               AppCompatButton btnMsgBella, Group groupInconclusive, Guideline guidelineEndHealthResult,
                               Guideline guidelineStartHealthResult, AppCompatImageView imgTestIndicator,
                               ConstraintLayout layoutHealthResult, RecyclerView rcvHealthResult,
                               VariantViewBinding toolbarHealthResult, AppCompatTextView tvCDCGuideLine,
                               AppCompatTextView tvNextStepsDesc, AppCompatTextView tvResultSuggestionInconclusive,
                               AppCompatTextView tvResultTitle, AppCompatTextView tvStepIndicator,
                               AppCompatTextView tvSubInconclusive, AppCompatTextView tvTitleInconclusive,
                               AppCompatTextView tvTopTitle, AppCompatTextView tvYourResultTtl,
                               VariantViewBinding viewProgress, View viewResult, View viewSeparator,
                               View viewSeparatorCDC, View whiteShadow) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.btnContHealthAssess = btnContHealthAssess;
        this.btnMsgBella = btnMsgBella;
        this.groupInconclusive = groupInconclusive;
        this.guidelineEndHealthResult = guidelineEndHealthResult;
        this.guidelineStartHealthResult = guidelineStartHealthResult;
        this.imgTestIndicator = imgTestIndicator;
        this.layoutHealthResult = layoutHealthResult;
        this.rcvHealthResult = rcvHealthResult;
        this.toolbarHealthResult = toolbarHealthResult;
        this.tvCDCGuideLine = tvCDCGuideLine;
        this.tvNextStepsDesc = tvNextStepsDesc;
        this.tvResultSuggestionInconclusive = tvResultSuggestionInconclusive;
        this.tvResultTitle = tvResultTitle;
        this.tvStepIndicator = tvStepIndicator;
        this.tvSubInconclusive = tvSubInconclusive;
        this.tvTitleInconclusive = tvTitleInconclusive;
        this.tvTopTitle = tvTopTitle;
        this.tvYourResultTtl = tvYourResultTtl;
        this.viewProgress = viewProgress;
        this.viewResult = viewResult;
        this.viewSeparator = viewSeparator;
        this.viewSeparatorCDC = viewSeparatorCDC;
        this.whiteShadow = whiteShadow;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Declared as View here, but the field itself keeps the ConstraintLayout type for callers
        // that need it.
        return rootView;
    }
}
