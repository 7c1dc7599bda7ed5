/*
 * Holds the welcome assessment screen's views so that code can set the date, title and result
 * texts, show the badge count and handle the four buttons. Everything is final and assigned once
 * in the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for R.layout.fragment_welcome_assessment, the welcome screen with today's date, the
 * routine/test title and the health check, message, reschedule and join buttons. The views are
 * looked up by WelcomeAssessmentFragment.inflateBinding.
 */
public final class WelcomeAssessmentBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnJoinSession;

    @NonNull
    public final AppCompatButton btnReschedule;

    @NonNull
    public final AppCompatButton btnWelcomeHealthCheck;

    @NonNull
    public final AppCompatButton btnWelcomeMsgBella;

    /**
     * The start and end guidelines are kept as fields here, so code can reach them after binding.
     */
    @NonNull
    public final Guideline guidelineEndWelcomeAssessment;

    @NonNull
    public final Guideline guidelineStartWelcomeAssessment;

    @NonNull
    public final AppCompatImageView imgResultIndicator;

    @NonNull
    public final AppCompatImageView ivCalender;

    @NonNull
    public final AppCompatImageView ivSlide;

    /**
     * A nested binding, not a view, so it has to be built from the toolbar view before the
     * constructor is called.
     */
    @NonNull
    public final VariantViewBinding toolbarWelcomeAssessment;

    @NonNull
    public final AppCompatTextView tvEventBadgeCount;

    @NonNull
    public final AppCompatTextView tvTodayDate;

    @NonNull
    public final AppCompatTextView tvWelcomeResult;

    @NonNull
    public final AppCompatTextView tvWelcomeTitle;

    @NonNull
    public final View whiteShadow;

    /**
     * There are fifteen child parameters: four AppCompatButton, three AppCompatImageView, four
     * AppCompatTextView and two Guideline. They are matched only by position, so inflateBinding
     * must pass them in this order, because a swapped pair of the same type compiles without
     * error.
     */
    public WelcomeAssessmentBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnJoinSession,
            @NonNull AppCompatButton btnReschedule, @NonNull AppCompatButton btnWelcomeHealthCheck,
            @NonNull AppCompatButton btnWelcomeMsgBella, @NonNull Guideline guidelineEndWelcomeAssessment,
            @NonNull Guideline guidelineStartWelcomeAssessment, @NonNull AppCompatImageView imgResultIndicator,
            @NonNull AppCompatImageView ivCalender, @NonNull AppCompatImageView ivSlide,
            @NonNull VariantViewBinding toolbarWelcomeAssessment, @NonNull AppCompatTextView tvEventBadgeCount,
            @NonNull AppCompatTextView tvTodayDate, @NonNull AppCompatTextView tvWelcomeResult,
            @NonNull AppCompatTextView tvWelcomeTitle, @NonNull View whiteShadow) {
        this.rootView = rootView;
        this.btnJoinSession = btnJoinSession;
        this.btnReschedule = btnReschedule;
        this.btnWelcomeHealthCheck = btnWelcomeHealthCheck;
        this.btnWelcomeMsgBella = btnWelcomeMsgBella;
        this.guidelineEndWelcomeAssessment = guidelineEndWelcomeAssessment;
        this.guidelineStartWelcomeAssessment = guidelineStartWelcomeAssessment;
        this.imgResultIndicator = imgResultIndicator;
        this.ivCalender = ivCalender;
        this.ivSlide = ivSlide;
        this.toolbarWelcomeAssessment = toolbarWelcomeAssessment;
        this.tvEventBadgeCount = tvEventBadgeCount;
        this.tvTodayDate = tvTodayDate;
        this.tvWelcomeResult = tvWelcomeResult;
        this.tvWelcomeTitle = tvWelcomeTitle;
        this.whiteShadow = whiteShadow;
    }

    /**
     * Returns the root ConstraintLayout as a plain View, the type ViewBinding declares.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
