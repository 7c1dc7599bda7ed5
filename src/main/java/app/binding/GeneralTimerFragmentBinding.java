/*
 * Inflates or wraps the timer screen's view tree and collects its required children into final
 * fields. inflate creates the tree without attaching it, adds it to the parent when asked, and
 * then hands it to bind. bind looks up each child by id in a fixed order and turns the progress
 * timer child into its own nested binding. Any absent child stops the lookup and raises a
 * NullPointerException naming that child's resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.views.CircularProgressView;

/**
 * Binding of the general timer screen (fragment_general_timer): the countdown face, its circular
 * progress, the step counter and progress bar, and the reset, start, question and continue buttons.
 */
public final class GeneralTimerFragmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatButton btnContinue;
    @NonNull
    public final AppCompatButton btnReset;
    @NonNull
    public final AppCompatButton btnStartTimer;
    @NonNull
    public final AppCompatButton btnTimerQuestion;
    @NonNull
    public final CircularProgressView progressBar;
    @NonNull
    public final VariantViewBinding progressBarTimer;
    @NonNull
    public final AppCompatTextView tvStepCount;
    @NonNull
    public final AppCompatTextView tvTimer;
    @NonNull
    public final AppCompatTextView tvTimerTitle;

    /**
     * Keeps the given views as they are and checks nothing, so a hand-built instance can hold
     * nulls or views in the wrong slots. Several arguments share a type, such as the four buttons,
     * so a swapped pair still compiles.
     */
    public GeneralTimerFragmentBinding(ConstraintLayout rootView, AppCompatButton btnContinue, AppCompatButton btnReset,
                                       AppCompatButton btnStartTimer, AppCompatButton btnTimerQuestion,
                                       CircularProgressView progressBar, VariantViewBinding progressBarTimer,
                                       AppCompatTextView tvStepCount, AppCompatTextView tvTimer,
                                       AppCompatTextView tvTimerTitle) {
        this.rootView = rootView;
        this.btnContinue = btnContinue;
        this.btnReset = btnReset;
        this.btnStartTimer = btnStartTimer;
        this.btnTimerQuestion = btnTimerQuestion;
        this.progressBar = progressBar;
        this.progressBarTimer = progressBarTimer;
        this.tvStepCount = tvStepCount;
        this.tvTimer = tvTimer;
        this.tvTimerTitle = tvTimerTitle;
    }

    public static GeneralTimerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the inflater use the parent's layout params while
        // leaving attaching to the next lines. parent may be null only when attachToParent is
        // false, because otherwise addView is called on null.
        View view = inflater.inflate(R.layout.fragment_general_timer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so a missing child throws only once the view is already in
        // the parent.
        return bind(view);
    }

    public static GeneralTimerFragmentBinding bind(View view) {
        // id always holds the id of the latest lookup, so when the block is left by a break it
        // names the child that was missing.
        int id;
        // The checks run in field order and stop at the first gap. With both btn_reset and
        // tv_timer absent, only btn_reset is reported and tv_timer is never searched.
        missing_id: {
            id = R.id.btn_continue;
            AppCompatButton btnContinue = ViewBindings.findChildViewById(view, id);
            if (btnContinue == null) {
                break missing_id;
            }
            id = R.id.btn_reset;
            AppCompatButton btnReset = ViewBindings.findChildViewById(view, id);
            if (btnReset == null) {
                break missing_id;
            }
            id = R.id.btn_start_timer;
            AppCompatButton btnStartTimer = ViewBindings.findChildViewById(view, id);
            if (btnStartTimer == null) {
                break missing_id;
            }
            id = R.id.btn_timer_question;
            AppCompatButton btnTimerQuestion = ViewBindings.findChildViewById(view, id);
            if (btnTimerQuestion == null) {
                break missing_id;
            }
            id = R.id.progressBar;
            CircularProgressView progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar == null) {
                break missing_id;
            }
            id = R.id.progressBar_timer;
            // Looked up as a plain View and then handed to VariantViewBinding.bindSelection. The
            // null check comes first, so an absent child is reported here under progressBar_timer.
            View progressBarTimerView = ViewBindings.findChildViewById(view, id);
            if (progressBarTimerView == null) {
                break missing_id;
            }
            VariantViewBinding progressBarTimer = VariantViewBinding.bindSelection(progressBarTimerView);
            id = R.id.tv_step_count;
            AppCompatTextView tvStepCount = ViewBindings.findChildViewById(view, id);
            if (tvStepCount == null) {
                break missing_id;
            }
            id = R.id.tv_timer;
            AppCompatTextView tvTimer = ViewBindings.findChildViewById(view, id);
            if (tvTimer == null) {
                break missing_id;
            }
            id = R.id.tvTimerTitle;
            AppCompatTextView tvTimerTitle = ViewBindings.findChildViewById(view, id);
            if (tvTimerTitle == null) {
                break missing_id;
            }
            // The root is cast to ConstraintLayout, so bind fails with ClassCastException on a
            // tree whose root is another type.
            return new GeneralTimerFragmentBinding((ConstraintLayout) view, btnContinue, btnReset, btnStartTimer,
                    btnTimerQuestion, progressBar, progressBarTimer, tvStepCount, tvTimer, tvTimerTitle);
        }
        // Reached only through a break, because the success path returns inside the block.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Narrows the return type to ConstraintLayout, which Java allows for an overriding method.
        return rootView;
    }
}
