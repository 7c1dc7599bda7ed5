/*
 * Inflates or binds the layout shown after a negative result and holds thirteen required children:
 * the health check and message buttons, a Group, the reminder tray as a nested
 * ReminderDialogBinding, images, texts, the next steps container and a shadow. inflate inflates
 * the layout and may attach it, then hands off to bind. bind resolves each child in turn through
 * required, and the first absent id throws a NullPointerException with its resource name. bind can
 * also wrap an existing tree whose root is a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;

/**
 * Binding for R.layout.fragment_welcome_negative_result, the welcome screen after a negative result.
 */
public final class FragmentWelcomeNegativeResultBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnResultHealthCheck;

    @NonNull
    public final AppCompatButton btnResultMsg;

    /**
     * A ConstraintLayout Group: changing its visibility changes that of every view it references.
     */
    @NonNull
    public final Group groupNxtBtn;

    /**
     * A nested binding created by ReminderDialogBinding.bind from the included tray's root view,
     * not a View.
     */
    @NonNull
    public final ReminderDialogBinding includeTrayBottomSheet;

    @NonNull
    public final AppCompatImageView ivCalender;

    @NonNull
    public final AppCompatImageView ivSlide;

    @NonNull
    public final AppCompatTextView tvCDCGuideLine;

    @NonNull
    public final AppCompatTextView tvEventBadgeCount;

    @NonNull
    public final AppCompatTextView tvHeadline;

    @NonNull
    public final AppCompatTextView tvNextSteps;

    @NonNull
    public final AppCompatTextView tvSubhead;

    @NonNull
    public final LinearLayout vNextSteps;

    @NonNull
    public final View whiteShadow;

    /**
     * Assigns the references without checks; they are guaranteed non-null only when the instance
     * comes from bind.
     */
    public FragmentWelcomeNegativeResultBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnResultHealthCheck, @NonNull AppCompatButton btnResultMsg, @NonNull Group groupNxtBtn, @NonNull ReminderDialogBinding includeTrayBottomSheet, @NonNull AppCompatImageView ivCalender, @NonNull AppCompatImageView ivSlide, @NonNull AppCompatTextView tvCDCGuideLine, @NonNull AppCompatTextView tvEventBadgeCount, @NonNull AppCompatTextView tvHeadline, @NonNull AppCompatTextView tvNextSteps, @NonNull AppCompatTextView tvSubhead, @NonNull LinearLayout vNextSteps, @NonNull View whiteShadow) {
        this.rootView = rootView;
        this.btnResultHealthCheck = btnResultHealthCheck;
        this.btnResultMsg = btnResultMsg;
        this.groupNxtBtn = groupNxtBtn;
        this.includeTrayBottomSheet = includeTrayBottomSheet;
        this.ivCalender = ivCalender;
        this.ivSlide = ivSlide;
        this.tvCDCGuideLine = tvCDCGuideLine;
        this.tvEventBadgeCount = tvEventBadgeCount;
        this.tvHeadline = tvHeadline;
        this.tvNextSteps = tvNextSteps;
        this.tvSubhead = tvSubhead;
        this.vNextSteps = vNextSteps;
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
    public static FragmentWelcomeNegativeResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false lets the single attach happen below, while a non-null parent
        // still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_welcome_negative_result, parent, false);
        // Precondition: parent must be non-null here, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below, so when several views are missing only the first is named.
     * Each lookup searches the whole tree under rootView.
     */
    @NonNull
    public static FragmentWelcomeNegativeResultBinding bind(@NonNull View rootView) {
        AppCompatButton btnResultHealthCheck = required(rootView, R.id.btnResultHealthCheck);
        AppCompatButton btnResultMsg = required(rootView, R.id.btnResultMsg);
        Group groupNxtBtn = required(rootView, R.id.groupNxtBtn);
        // required runs first and throws on absence, so ReminderDialogBinding.bind is never given
        // null.
        ReminderDialogBinding includeTrayBottomSheet = ReminderDialogBinding.bind(required(rootView, R.id.includeTrayBottomSheet));
        AppCompatImageView ivCalender = required(rootView, R.id.ivCalender);
        AppCompatImageView ivSlide = required(rootView, R.id.ivSlide);
        AppCompatTextView tvCDCGuideLine = required(rootView, R.id.tvCDCGuideLine);
        AppCompatTextView tvEventBadgeCount = required(rootView, R.id.tvEventBadgeCount);
        AppCompatTextView tvHeadline = required(rootView, R.id.tvHeadline);
        AppCompatTextView tvNextSteps = required(rootView, R.id.tvNextSteps);
        AppCompatTextView tvSubhead = required(rootView, R.id.tvSubhead);
        LinearLayout vNextSteps = required(rootView, R.id.vNextSteps);
        View whiteShadow = required(rootView, R.id.whiteShadow);
        // The cast throws ClassCastException when rootView is not a ConstraintLayout, after all
        // child lookups have already succeeded.
        return new FragmentWelcomeNegativeResultBinding((ConstraintLayout) rootView, btnResultHealthCheck, btnResultMsg, groupNxtBtn, includeTrayBottomSheet, ivCalender, ivSlide, tvCDCGuideLine, tvEventBadgeCount, tvHeadline, tvNextSteps, tvSubhead, vNextSteps, whiteShadow);
    }

    /**
     * Example: if tvSubhead is absent, findChildViewById returns null and the exception message
     * ends with a name like "…:id/tvSubhead". A view of the wrong type passes here and fails as a
     * ClassCastException at the assignment in bind, because V is erased.
     */
    private static <V extends View> V required(View rootView, int id) {
        V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
