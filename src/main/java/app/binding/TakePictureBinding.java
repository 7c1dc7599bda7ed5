/*
 * Inflates the take-picture layout and binds its views, making sure each required view id is
 * present before the binding is built. inflate is the entry point: it inflates without attaching,
 * attaches on request, then looks the views up one by one and wraps the progress and toolbar views
 * in nested VariantViewBindings. A missing view stops the lookup and raises an exception that
 * names it, so a binding is built only when all twelve ids are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.bella.bellahealth.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class TakePictureBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton firstButton;

    @NonNull
    public final AppCompatButton secondButton;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final VariantViewBinding timerProgress;

    @NonNull
    public final AppCompatTextView stepCountText;

    @NonNull
    public final AppCompatTextView questionText;

    @NonNull
    public final AppCompatTextView timerTitleText;

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    public static TakePictureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false still lets the parent supply layout parameters for the root. The view is
        // then added by hand, so the same returned root is used whether or not it was attached.
        View view = inflater.inflate(R.layout.fragment_take_picture, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Holds the id of the view being looked up, so when a break leaves the block it names the
        // one that was missing.
        int id;

        missing_id: {
            id = R.id.btnGoToStrip;
            // Lookups run in a fixed order, and the first missing view stops them. A view that is
            // present but of another widget type fails the cast with ClassCastException instead.
            AppCompatButton goToStripButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (goToStripButton == null) {
                break missing_id;
            }
            id = R.id.btnMsgBella;
            AppCompatButton messageButton = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (messageButton == null) {
                break missing_id;
            }
            id = R.id.cl_timer_options;
            ConstraintLayout timerOptionsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (timerOptionsLayout == null) {
                break missing_id;
            }
            id = R.id.guideline_end_timer;
            Guideline endTimerGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
            if (endTimerGuideline == null) {
                break missing_id;
            }
            id = R.id.guideline_start_timer;
            Guideline startTimerGuideline = (Guideline) ViewBindings.findChildViewById(view, id);
            if (startTimerGuideline == null) {
                break missing_id;
            }
            id = R.id.ivImage;
            AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missing_id;
            }
            id = R.id.progressBar_timer;
            View progressView = ViewBindings.findChildViewById(view, id);
            if (progressView == null) {
                break missing_id;
            }
            // Wrapped only after the null check, so bindSelection never receives a missing view.
            VariantViewBinding timerProgress = VariantViewBinding.bindSelection(progressView);
            id = R.id.toolbar_timer;
            View toolbarView = ViewBindings.findChildViewById(view, id);
            if (toolbarView == null) {
                break missing_id;
            }
            // The toolbar view is wrapped the same way, but through bindToolbar rather than
            // bindSelection.
            VariantViewBinding toolbar = VariantViewBinding.bindToolbar(toolbarView);
            id = R.id.tvQue;
            AppCompatTextView questionText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (questionText == null) {
                break missing_id;
            }
            id = R.id.tv_step_count;
            AppCompatTextView stepCountText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (stepCountText == null) {
                break missing_id;
            }
            id = R.id.tvTimerTitle;
            AppCompatTextView timerTitleText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (timerTitleText == null) {
                break missing_id;
            }
            id = R.id.whiteShadow;
            View whiteShadow = ViewBindings.findChildViewById(view, id);
            if (whiteShadow == null) {
                break missing_id;
            }

            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new TakePictureBinding((ConstraintLayout) view, goToStripButton, messageButton,
                    timerOptionsLayout, endTimerGuideline, startTimerGuideline, imageView, timerProgress, toolbar,
                    questionText, stepCountText, timerTitleText, whiteShadow);
        }
        // Reached only through a break. For example, if tvQue is absent, every earlier lookup
        // succeeded and the message names the tvQue resource.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Takes the views in the order inflate passes them. The two buttons share a type: the first,
     * from btnGoToStrip, becomes firstButton, and the second, from btnMsgBella, becomes
     * secondButton.
     */
    public TakePictureBinding(ConstraintLayout rootView, AppCompatButton firstButton, AppCompatButton secondButton,
                              ConstraintLayout timerOptionsLayout, Guideline endTimerGuideline, Guideline startTimerGuideline,
                              AppCompatImageView imageView, VariantViewBinding timerProgress, VariantViewBinding toolbar,
                              AppCompatTextView questionText, AppCompatTextView stepCountText,
                              AppCompatTextView timerTitleText, View whiteShadow){
       this.rootView = rootView;
       this.firstButton = firstButton;
       this.secondButton = secondButton;
       this.imageView = imageView;
       this.timerProgress = timerProgress;
       this.questionText = questionText;
       this.stepCountText = stepCountText;
       this.timerTitleText = timerTitleText;


    }

}
