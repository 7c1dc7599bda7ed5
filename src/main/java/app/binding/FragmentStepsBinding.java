/*
 * Inflates the step screen layout and turns each required child into a final field, so callers use
 * typed references instead of repeated lookups. inflate is the only entry point. It inflates
 * fragment_steps and optionally attaches it. It then looks up the children in declaration order
 * and wraps the included search bar and the progress view in nested bindings. The first absent
 * child aborts with a NullPointerException naming that child's resource. After construction the
 * binding holds no mutable state, and every field descends from the root that getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.bella.bellahealth.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Views of the step screen (fragment_steps): question texts, the answer list, the search bar,
 * the progress row and the continue and message buttons.
 */
public final class FragmentStepsBinding implements ViewBinding {
    /**
     * Root of the inflated tree and the value getRoot returns; the cast in inflate requires the
     * layout's top element to be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnMsgBella;

    @NonNull
    public final AppCompatButton btnStepContinue;

    /**
     * A ConstraintLayout Group: setting its visibility applies to every view it references, so
     * toggle the group rather than each member.
     */
    @NonNull
    public final Group groupCDCGuideLine;

    /**
     * A nested binding built from the included layout's root, not a View; reach the search bar's
     * children through it.
     */
    @NonNull
    public final SearchBarBinding includeSearchBar;

    @NonNull
    public final AppCompatTextView labelFive;

    /**
     * A wrapper built by VariantViewBinding.bindSelection from the progressPreTestQue view, not
     * the view itself.
     */
    @NonNull
    public final VariantViewBinding progressPreTestQue;

    @NonNull
    public final RecyclerView rvAnsOfPreTestQue;

    @NonNull
    public final AppCompatTextView tvCDCGuideLine;

    @NonNull
    public final AppCompatTextView tvQuesTitle;

    @NonNull
    public final AppCompatTextView tvStepDesc;

    @NonNull
    public final AppCompatTextView tvStepIndicator;

    @NonNull
    public final View whiteShadow;

    /**
     * Precondition: parent must be non-null when attachToParent is true, because addView is called
     * on it. Each call inflates a fresh tree, so two calls give two independent bindings.
     */
    public static FragmentStepsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the single attach happens below,
        // while a non-null parent still supplies the layout params.
        View view = inflater.inflate(R.layout.fragment_steps, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Assigned before each lookup, so when a break occurs it still holds the id that failed.
        int id;

        // The first null stops the chain with id naming the missing view.
        missing_id: {
            id = R.id.btnMsgBella;
            AppCompatButton btnMsgBella = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (btnMsgBella == null) {
                break missing_id;
            }
            id = R.id.btnStepContinue;
            AppCompatButton btnStepContinue = (AppCompatButton) ViewBindings.findChildViewById(view, id);
            if (btnStepContinue == null) {
                break missing_id;
            }
            id = R.id.groupCDCGuideLine;
            Group groupCDCGuideLine = (Group) ViewBindings.findChildViewById(view, id);
            if (groupCDCGuideLine == null) {
                break missing_id;
            }
            id = R.id.includeSearchBar;
            // Looked up as a plain View and checked for null before SearchBarBinding.bind, so a
            // missing include is reported here by its own id.
            View searchBarView = ViewBindings.findChildViewById(view, id);
            if (searchBarView == null) {
                break missing_id;
            }
            SearchBarBinding includeSearchBar = SearchBarBinding.bind(searchBarView);
            id = R.id.labelFive;
            AppCompatTextView labelFive = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (labelFive == null) {
                break missing_id;
            }
            id = R.id.progressPreTestQue;
            View progressView = ViewBindings.findChildViewById(view, id);
            if (progressView == null) {
                break missing_id;
            }
            VariantViewBinding progressPreTestQue = VariantViewBinding.bindSelection(progressView);
            id = R.id.rvAnsOfPreTestQue;
            RecyclerView rvAnsOfPreTestQue = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (rvAnsOfPreTestQue == null) {
                break missing_id;
            }
            id = R.id.tvCDCGuideLine;
            AppCompatTextView tvCDCGuideLine = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvCDCGuideLine == null) {
                break missing_id;
            }
            id = R.id.tvQuesTitle;
            AppCompatTextView tvQuesTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvQuesTitle == null) {
                break missing_id;
            }
            id = R.id.tvStepDesc;
            AppCompatTextView tvStepDesc = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvStepDesc == null) {
                break missing_id;
            }
            id = R.id.tvStepIndicator;
            AppCompatTextView tvStepIndicator = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (tvStepIndicator == null) {
                break missing_id;
            }
            id = R.id.whiteShadow;
            View whiteShadow = ViewBindings.findChildViewById(view, id);
            if (whiteShadow == null) {
                break missing_id;
            }

            // Reached only when all twelve lookups succeed. The root cast throws
            // ClassCastException if the layout's top element is not a ConstraintLayout.
            return new FragmentStepsBinding((ConstraintLayout) view, btnMsgBella, btnStepContinue, groupCDCGuideLine,
                    includeSearchBar, labelFive, progressPreTestQue, rvAnsOfPreTestQue, tvCDCGuideLine, tvQuesTitle,
                    tvStepDesc, tvStepIndicator, whiteShadow);
        }
        // Reached only by a break. Example: if tvStepDesc is absent, id last held R.id.tvStepDesc,
        // getResourceName returns a name ending in "id/tvStepDesc", and that name is appended to
        // the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Stores the references without checking them; only inflate guarantees they are non-null.
     */
    public FragmentStepsBinding(ConstraintLayout rootView, AppCompatButton btnMsgBella, AppCompatButton btnStepContinue,
                                Group groupCDCGuideLine, SearchBarBinding includeSearchBar, AppCompatTextView labelFive,
                                VariantViewBinding progressPreTestQue, RecyclerView rvAnsOfPreTestQue,
                                AppCompatTextView tvCDCGuideLine, AppCompatTextView tvQuesTitle, AppCompatTextView tvStepDesc,
                                AppCompatTextView tvStepIndicator, View whiteShadow) {
        this.rootView = rootView;
        this.btnMsgBella = btnMsgBella;
        this.btnStepContinue = btnStepContinue;
        this.groupCDCGuideLine = groupCDCGuideLine;
        this.includeSearchBar = includeSearchBar;
        this.labelFive = labelFive;
        this.progressPreTestQue = progressPreTestQue;
        this.rvAnsOfPreTestQue = rvAnsOfPreTestQue;
        this.tvCDCGuideLine = tvCDCGuideLine;
        this.tvQuesTitle = tvQuesTitle;
        this.tvStepDesc = tvStepDesc;
        this.tvStepIndicator = tvStepIndicator;
        this.whiteShadow = whiteShadow;
    }
}
