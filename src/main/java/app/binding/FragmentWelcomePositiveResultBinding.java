/*
 * Inflates or binds the layout shown after a positive result and holds all 29 of its required
 * children in final fields. These include the constraint helpers (a Barrier, two Groups and two
 * Guidelines), the reminder tray as a nested ReminderDialogBinding and the toolbar as a
 * VariantViewBinding from bindToolbar. inflate inflates the layout, optionally attaches it, then
 * calls bind. bind resolves the children one by one through required, and the first absent id
 * throws a NullPointerException naming that resource. Once built, the fields never change, and
 * each one descends from the root that getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;

/**
 * Binding for R.layout.fragment_welcome_positive_result, the welcome screen after a positive result:
 * result headline and description, result date and time, next steps, the reminder tray and the
 * health check, message and PCR buttons.
 */
public final class FragmentWelcomePositiveResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A ConstraintLayout Barrier: it is not drawn, and its position follows the outer edge of the
     * views it references, so views constrained to it move when those views change size.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final AppCompatButton btnResultHealthCheck;

    @NonNull
    public final AppCompatButton btnResultMsg;

    @NonNull
    public final AppCompatButton btnSubmitPcr;

    /**
     * A Group: setting its visibility shows or hides all views it references together.
     */
    @NonNull
    public final Group groupCDCGuideLine;

    /**
     * A second Group, independent of groupCDCGuideLine. Toggling one does not affect the views of
     * the other unless they share members.
     */
    @NonNull
    public final Group groupNxtBtn;

    /**
     * The start and end Guidelines are kept as fields, so callers can move them at runtime, for
     * example with setGuidelinePercent, which repositions the views constrained to them.
     */
    @NonNull
    public final Guideline guidelineEndWelcomeAfterResult;

    @NonNull
    public final Guideline guidelineStartWelcomeAfterResult;

    @NonNull
    public final AppCompatImageView imgResultIndicator;

    /**
     * A nested binding from ReminderDialogBinding.bind over the included tray's root. Reach the
     * tray's children through this binding.
     */
    @NonNull
    public final ReminderDialogBinding includeTrayBottomSheet;

    @NonNull
    public final AppCompatImageView ivCalender;

    @NonNull
    public final AppCompatImageView ivSlide;

    @NonNull
    public final LinearLayout llPositiveSubmitPcr;

    /**
     * Declared as a ScrollView, so the lookup in bind requires that type for this id and throws
     * ClassCastException otherwise.
     */
    @NonNull
    public final ScrollView llScrollView;

    /**
     * A VariantViewBinding built through bindToolbar from the view with id
     * toolbar_welcome_after_result, rather than the view itself.
     */
    @NonNull
    public final VariantViewBinding toolbarWelcomeAfterResult;

    @NonNull
    public final AppCompatTextView tvCDCGuideLine;

    @NonNull
    public final AppCompatTextView tvEventBadgeCount;

    @NonNull
    public final AppCompatTextView tvNextSteps;

    @NonNull
    public final AppCompatTextView tvResultDate;

    @NonNull
    public final AppCompatTextView tvWelcomeDate;

    @NonNull
    public final AppCompatTextView tvWelcomeDesc;

    @NonNull
    public final AppCompatTextView tvWelcomeResult;

    @NonNull
    public final AppCompatTextView tvWelcomeTime;

    @NonNull
    public final AppCompatTextView tvWelcomeTimeRemaining;

    @NonNull
    public final AppCompatTextView tvWelcomeTitle;

    @NonNull
    public final LinearLayout vNextSteps;

    /**
     * Typed as a plain View, so any view type with this id passes the lookup.
     */
    @NonNull
    public final View vNextStepsbg;

    @NonNull
    public final View viewSeparator;

    @NonNull
    public final View whiteShadow;

    /**
     * The fields' non-null guarantee rests on bind having checked every child; called directly,
     * this constructor accepts whatever it is given.
     */
    public FragmentWelcomePositiveResultBinding(@NonNull ConstraintLayout rootView,
            @NonNull Barrier barrier,
            @NonNull AppCompatButton btnResultHealthCheck,
            @NonNull AppCompatButton btnResultMsg,
            @NonNull AppCompatButton btnSubmitPcr,
            @NonNull Group groupCDCGuideLine,
            @NonNull Group groupNxtBtn,
            @NonNull Guideline guidelineEndWelcomeAfterResult,
            @NonNull Guideline guidelineStartWelcomeAfterResult,
            @NonNull AppCompatImageView imgResultIndicator,
            @NonNull ReminderDialogBinding includeTrayBottomSheet,
            @NonNull AppCompatImageView ivCalender,
            @NonNull AppCompatImageView ivSlide,
            @NonNull LinearLayout llPositiveSubmitPcr,
            @NonNull ScrollView llScrollView,
            @NonNull VariantViewBinding toolbarWelcomeAfterResult,
            @NonNull AppCompatTextView tvCDCGuideLine,
            @NonNull AppCompatTextView tvEventBadgeCount,
            @NonNull AppCompatTextView tvNextSteps,
            @NonNull AppCompatTextView tvResultDate,
            @NonNull AppCompatTextView tvWelcomeDate,
            @NonNull AppCompatTextView tvWelcomeDesc,
            @NonNull AppCompatTextView tvWelcomeResult,
            @NonNull AppCompatTextView tvWelcomeTime,
            @NonNull AppCompatTextView tvWelcomeTimeRemaining,
            @NonNull AppCompatTextView tvWelcomeTitle,
            @NonNull LinearLayout vNextSteps,
            @NonNull View vNextStepsbg,
            @NonNull View viewSeparator,
            @NonNull View whiteShadow) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.btnResultHealthCheck = btnResultHealthCheck;
        this.btnResultMsg = btnResultMsg;
        this.btnSubmitPcr = btnSubmitPcr;
        this.groupCDCGuideLine = groupCDCGuideLine;
        this.groupNxtBtn = groupNxtBtn;
        this.guidelineEndWelcomeAfterResult = guidelineEndWelcomeAfterResult;
        this.guidelineStartWelcomeAfterResult = guidelineStartWelcomeAfterResult;
        this.imgResultIndicator = imgResultIndicator;
        this.includeTrayBottomSheet = includeTrayBottomSheet;
        this.ivCalender = ivCalender;
        this.ivSlide = ivSlide;
        this.llPositiveSubmitPcr = llPositiveSubmitPcr;
        this.llScrollView = llScrollView;
        this.toolbarWelcomeAfterResult = toolbarWelcomeAfterResult;
        this.tvCDCGuideLine = tvCDCGuideLine;
        this.tvEventBadgeCount = tvEventBadgeCount;
        this.tvNextSteps = tvNextSteps;
        this.tvResultDate = tvResultDate;
        this.tvWelcomeDate = tvWelcomeDate;
        this.tvWelcomeDesc = tvWelcomeDesc;
        this.tvWelcomeResult = tvWelcomeResult;
        this.tvWelcomeTime = tvWelcomeTime;
        this.tvWelcomeTimeRemaining = tvWelcomeTimeRemaining;
        this.tvWelcomeTitle = tvWelcomeTitle;
        this.vNextSteps = vNextSteps;
        this.vNextStepsbg = vNextStepsbg;
        this.viewSeparator = viewSeparator;
        this.whiteShadow = whiteShadow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and looks up every child; a missing child throws with its resource name.
     */
    @NonNull
    public static FragmentWelcomePositiveResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so the addView below is the only attach, and a
        // non-null parent still provides the layout params.
        View root = inflater.inflate(R.layout.fragment_welcome_positive_result, parent, false);
        // Precondition: when attachToParent is true, parent must be non-null, because addView is
        // called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Delegating means inflate and bind apply the same checks and produce the same error for
        // the same missing view.
        return bind(root);
    }

    @NonNull
    public static FragmentWelcomePositiveResultBinding bind(@NonNull View rootView) {
        Barrier barrier = required(rootView, R.id.barrier);
        AppCompatButton btnResultHealthCheck = required(rootView, R.id.btnResultHealthCheck);
        AppCompatButton btnResultMsg = required(rootView, R.id.btnResultMsg);
        AppCompatButton btnSubmitPcr = required(rootView, R.id.btnSubmitPcr);
        Group groupCDCGuideLine = required(rootView, R.id.groupCDCGuideLine);
        Group groupNxtBtn = required(rootView, R.id.groupNxtBtn);
        Guideline guidelineEndWelcomeAfterResult = required(rootView, R.id.guideline_end_welcome_after_result);
        Guideline guidelineStartWelcomeAfterResult = required(rootView, R.id.guideline_start_welcome_after_result);
        AppCompatImageView imgResultIndicator = required(rootView, R.id.img_result_indicator);
        // required throws before bind is reached, so ReminderDialogBinding.bind never sees a
        // missing tray.
        ReminderDialogBinding includeTrayBottomSheet = ReminderDialogBinding.bind(required(rootView, R.id.includeTrayBottomSheet));
        AppCompatImageView ivCalender = required(rootView, R.id.ivCalender);
        AppCompatImageView ivSlide = required(rootView, R.id.ivSlide);
        LinearLayout llPositiveSubmitPcr = required(rootView, R.id.ll_positive_submit_pcr);
        ScrollView llScrollView = required(rootView, R.id.llScrollView);
        // As with the tray, required guarantees bindToolbar gets a non-null view.
        VariantViewBinding toolbarWelcomeAfterResult = VariantViewBinding.bindToolbar(required(rootView, R.id.toolbar_welcome_after_result));
        AppCompatTextView tvCDCGuideLine = required(rootView, R.id.tvCDCGuideLine);
        AppCompatTextView tvEventBadgeCount = required(rootView, R.id.tvEventBadgeCount);
        AppCompatTextView tvNextSteps = required(rootView, R.id.tvNextSteps);
        AppCompatTextView tvResultDate = required(rootView, R.id.tv_result_date);
        AppCompatTextView tvWelcomeDate = required(rootView, R.id.tv_welcome_date);
        AppCompatTextView tvWelcomeDesc = required(rootView, R.id.tvWelcomeDesc);
        AppCompatTextView tvWelcomeResult = required(rootView, R.id.tv_welcome_result);
        AppCompatTextView tvWelcomeTime = required(rootView, R.id.tv_welcome_time);
        AppCompatTextView tvWelcomeTimeRemaining = required(rootView, R.id.tv_welcome_time_remaining);
        AppCompatTextView tvWelcomeTitle = required(rootView, R.id.tv_welcome_title);
        LinearLayout vNextSteps = required(rootView, R.id.vNextSteps);
        View vNextStepsbg = required(rootView, R.id.vNextStepsbg);
        View viewSeparator = required(rootView, R.id.viewSeparator);
        View whiteShadow = required(rootView, R.id.whiteShadow);
        // Reached only when every lookup succeeded; the root cast then throws ClassCastException
        // if rootView is not a ConstraintLayout.
        return new FragmentWelcomePositiveResultBinding((ConstraintLayout) rootView, barrier, btnResultHealthCheck, btnResultMsg, btnSubmitPcr, groupCDCGuideLine, groupNxtBtn, guidelineEndWelcomeAfterResult, guidelineStartWelcomeAfterResult, imgResultIndicator, includeTrayBottomSheet, ivCalender, ivSlide, llPositiveSubmitPcr, llScrollView, toolbarWelcomeAfterResult, tvCDCGuideLine, tvEventBadgeCount, tvNextSteps, tvResultDate, tvWelcomeDate, tvWelcomeDesc, tvWelcomeResult, tvWelcomeTime, tvWelcomeTimeRemaining, tvWelcomeTitle, vNextSteps, vNextStepsbg, viewSeparator, whiteShadow);
    }

    /**
     * Returns the view cast to the caller's target type. Because V is erased, a view of the wrong
     * type surfaces as ClassCastException at the assignment in bind. Example: an absent
     * tv_result_date gives a message ending in "…:id/tv_result_date".
     */
    private static <V extends View> V required(View rootView, int id) {
        V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
