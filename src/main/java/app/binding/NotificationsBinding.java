/*
 * Turns the notification settings view tree into a binding with one field per control the screen
 * works with. inflate builds the tree from fragment_my_notifications, optionally adds it to the
 * parent, and calls bind. bind asks required for each child in turn, wraps the toolbar in a nested
 * binding and passes everything found to the constructor. required returns each view typed to
 * whatever the caller assigns it to and throws on a missing id, so bind reads as a flat list of
 * lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds the my-notifications layout: the hour and minute fields, the AM/PM buttons, one text per
 * weekday, the confirm and clear buttons, the title and the white shadow. The containers,
 * guidelines, labels, subtitle, separator and toolbar are checked but not kept.
 */
public final class NotificationsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnClear;

    @NonNull
    public final AppCompatButton btnNotificationConfirm;

    /**
     * Despite the tv prefix, this field is an AppCompatButton, and so is tvPM.
     */
    @NonNull
    public final AppCompatButton tvAM;

    @NonNull
    public final AppCompatTextView tvFriday;

    /**
     * tvHours and tvMinutes are editable TextInputEditText fields, not fixed labels, so their text
     * is user input.
     */
    @NonNull
    public final TextInputEditText tvHours;

    @NonNull
    public final TextInputEditText tvMinutes;

    @NonNull
    public final AppCompatTextView tvMonday;

    @NonNull
    public final AppCompatTextView tvMyNotificationsTitle;

    @NonNull
    public final AppCompatButton tvPM;

    @NonNull
    public final AppCompatTextView tvSaturday;

    @NonNull
    public final AppCompatTextView tvSunday;

    @NonNull
    public final AppCompatTextView tvThursday;

    @NonNull
    public final AppCompatTextView tvTuesday;

    @NonNull
    public final AppCompatTextView tvWednesday;

    @NonNull
    public final View whiteShadow;

    /**
     * Many arguments share a type, such as the seven weekday texts and the four containers.
     * Swapping two of them still compiles and binds the wrong view.
     */
    public NotificationsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnClear,
            @NonNull AppCompatButton btnNotificationConfirm, @NonNull ConstraintLayout container,
            @NonNull ConstraintLayout daysContainer, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart, @NonNull ConstraintLayout hoursContainer,
            @NonNull ConstraintLayout timeContainer, @NonNull VariantViewBinding toolbar,
            @NonNull AppCompatButton tvAM, @NonNull AppCompatTextView tvFriday, @NonNull TextInputEditText tvHours,
            @NonNull AppCompatTextView tvLblHR, @NonNull AppCompatTextView tvLblMIN,
            @NonNull TextInputEditText tvMinutes, @NonNull AppCompatTextView tvMonday,
            @NonNull AppCompatTextView tvMyNotificationsSubtitle, @NonNull AppCompatTextView tvMyNotificationsTitle,
            @NonNull AppCompatButton tvPM, @NonNull AppCompatTextView tvSaturday,
            @NonNull AppCompatTextView tvSeparator, @NonNull AppCompatTextView tvSunday,
            @NonNull AppCompatTextView tvThursday, @NonNull AppCompatTextView tvTuesday,
            @NonNull AppCompatTextView tvWednesday, @NonNull View whiteShadow) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnNotificationConfirm = btnNotificationConfirm;
        this.tvAM = tvAM;
        this.tvFriday = tvFriday;
        this.tvHours = tvHours;
        this.tvMinutes = tvMinutes;
        this.tvMonday = tvMonday;
        this.tvMyNotificationsTitle = tvMyNotificationsTitle;
        this.tvPM = tvPM;
        this.tvSaturday = tvSaturday;
        this.tvSunday = tvSunday;
        this.tvThursday = tvThursday;
        this.tvTuesday = tvTuesday;
        this.tvWednesday = tvWednesday;
        this.whiteShadow = whiteShadow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static NotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated with the parent for its layout params but not attached. A null parent is
        // allowed only when attachToParent is false, or addView throws.
        View root = inflater.inflate(R.layout.fragment_my_notifications, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every child; the first missing one throws with its resource name.
     */
    @NonNull
    public static NotificationsBinding bind(@NonNull View rootView) {
        // Lookups run top to bottom. The error names the first absent id in this order, and later
        // children are never searched once one is missing.
        AppCompatButton btnClear = required(rootView, R.id.btnClear);
        AppCompatButton btnNotificationConfirm = required(rootView, R.id.btnNotificationConfirm);
        ConstraintLayout container = required(rootView, R.id.container);
        ConstraintLayout daysContainer = required(rootView, R.id.daysContainer);
        // Resource ids and local names differ here: guidelineEnd is looked up under
        // guideline_end_health_assessment. Renaming the id in the layout means changing it on this
        // line.
        Guideline guidelineEnd = required(rootView, R.id.guideline_end_health_assessment);
        Guideline guidelineStart = required(rootView, R.id.guideline_start_health_assessment);
        ConstraintLayout hoursContainer = required(rootView, R.id.hoursContainer);
        ConstraintLayout timeContainer = required(rootView, R.id.timeContainer);
        // required returns the raw toolbar view, which is then wrapped by
        // VariantViewBinding.bindToolbar. The lookup happens first, so a missing toolbar is
        // reported under its own id.
        VariantViewBinding toolbar = VariantViewBinding.bindToolbar(required(rootView, R.id.toolbar_health_assessment));
        AppCompatButton tvAM = required(rootView, R.id.tvAM);
        AppCompatTextView tvFriday = required(rootView, R.id.tvFriday);
        TextInputEditText tvHours = required(rootView, R.id.tvHours);
        AppCompatTextView tvLblHR = required(rootView, R.id.tvLblHR);
        AppCompatTextView tvLblMIN = required(rootView, R.id.tvLblMIN);
        TextInputEditText tvMinutes = required(rootView, R.id.tvMinutes);
        AppCompatTextView tvMonday = required(rootView, R.id.tvMonday);
        // The locals tvSubtitle and tvTitle reach the constructor's tvMyNotificationsSubtitle and
        // tvMyNotificationsTitle purely by position.
        AppCompatTextView tvSubtitle = required(rootView, R.id.tvMyNotificationsSubtitle);
        AppCompatTextView tvTitle = required(rootView, R.id.tvMyNotificationsTitle);
        AppCompatButton tvPM = required(rootView, R.id.tvPM);
        AppCompatTextView tvSaturday = required(rootView, R.id.tvSaturday);
        AppCompatTextView tvSeparator = required(rootView, R.id.tvSeparator);
        AppCompatTextView tvSunday = required(rootView, R.id.tvSunday);
        AppCompatTextView tvThursday = required(rootView, R.id.tvThursday);
        AppCompatTextView tvTuesday = required(rootView, R.id.tvTuesday);
        AppCompatTextView tvWednesday = required(rootView, R.id.tvWednesday);
        View whiteShadow = required(rootView, R.id.whiteShadow);
        // The cast fails with ClassCastException if the root is not a ConstraintLayout.
        return new NotificationsBinding((ConstraintLayout) rootView, btnClear, btnNotificationConfirm, container,
                daysContainer, guidelineEnd, guidelineStart, hoursContainer, timeContainer, toolbar, tvAM, tvFriday,
                tvHours, tvLblHR, tvLblMIN, tvMinutes, tvMonday, tvSubtitle, tvTitle, tvPM, tvSaturday, tvSeparator,
                tvSunday, tvThursday, tvTuesday, tvWednesday, whiteShadow);
    }

    /**
     * V is inferred from the assignment target. Because of erasure, the type check happens at the
     * caller's assignment, so an id bound to a different widget type throws ClassCastException
     * there instead of this message.
     */
    private static <V extends View> V required(View rootView, int id) {
        V view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            // getResourceName turns the integer id into its package:type/name form for the
            // message.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
