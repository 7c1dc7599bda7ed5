/*
 * Binds the views of activity_date_picker to typed fields in one step, so screen code reads them
 * without any lookups. The static inflate method inflates the layout without a parent and finds
 * each required child by id in a fixed order. It then hands them all to the constructor, which
 * only stores them; getRoot returns the outer LinearLayout. A missing view ends the lookups at
 * that point and surfaces as an exception that names the id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bella.bellahealth.R;
import com.evdedex.lpdatepicker.calendar.views.DateRangeCalendarView;

/**
 * Views of the date picker screen: a close icon and title, month and year spinners over the
 * calendar, and a bottom bar with the picked start and end dates and the confirm button.
 */
public final class DatePickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final Spinner monthSpinner;
    @NonNull
    public final Spinner yearSpinner;
    @NonNull
    public final DateRangeCalendarView calendarView;
    /**
     * The field is typed as ViewGroup even though inflate casts the found view to LinearLayout, so
     * callers get only ViewGroup methods through it.
     */
    @NonNull
    public final ViewGroup bottomWrapper;
    @NonNull
    public final TextView tvStartDate;
    @NonNull
    public final TextView tvStartDayOfWeek;
    @NonNull
    public final ImageView imgArrow;
    @NonNull
    public final TextView tvEndDate;
    @NonNull
    public final TextView tvEndDayOfWeek;
    @NonNull
    public final Button btnConfirm;

    /**
     * The constructor checks nothing. The fields are non-null only because inflate passes each
     * view after its own null check.
     */
    public DatePickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
                             @NonNull TextView tvTitle, @NonNull Spinner monthSpinner,
                             @NonNull Spinner yearSpinner, @NonNull DateRangeCalendarView calendarView,
                             @NonNull ViewGroup bottomWrapper, @NonNull TextView tvStartDate,
                             @NonNull TextView tvStartDayOfWeek, @NonNull ImageView imgArrow,
                             @NonNull TextView tvEndDate, @NonNull TextView tvEndDayOfWeek,
                             @NonNull Button btnConfirm) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.monthSpinner = monthSpinner;
        this.yearSpinner = yearSpinner;
        this.calendarView = calendarView;
        this.bottomWrapper = bottomWrapper;
        this.tvStartDate = tvStartDate;
        this.tvStartDayOfWeek = tvStartDayOfWeek;
        this.imgArrow = imgArrow;
        this.tvEndDate = tvEndDate;
        this.tvEndDayOfWeek = tvEndDayOfWeek;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public View getRoot() {
        // This is the same view that inflate cast to LinearLayout, so it is the whole screen,
        // ready to be set as the content view.
        return rootView;
    }

    /**
     * Inflates activity_date_picker; fails naming the first view it does not find.
     */
    @NonNull
    public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root is placed nowhere, and the caller must add
        // getRoot() itself.
        View rootView = inflater.inflate(R.layout.activity_date_picker, null, false);
        // id always holds the id of the current lookup, so after a break it still names the view
        // that was not found.
        int id;
        // The labelled block lets any failed lookup jump past the return straight to the error
        // path. Control leaves the block without returning only through such a break.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) break missingId;
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) break missingId;
            id = R.id.monthSpinner;
            Spinner monthSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (monthSpinner == null) break missingId;
            id = R.id.yearSpinner;
            Spinner yearSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (yearSpinner == null) break missingId;
            id = R.id.calendarView;
            DateRangeCalendarView calendarView = (com.evdedex.lpdatepicker.calendar.views.DateRangeCalendarView) ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) break missingId;
            id = R.id.bottomWrapper;
            // The lookup result is cast to LinearLayout before the null check, so a view with this
            // id of another type throws ClassCastException instead of the missing-view error.
            ViewGroup bottomWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomWrapper == null) break missingId;
            id = R.id.tvStartDate;
            TextView tvStartDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStartDate == null) break missingId;
            id = R.id.tvStartDayOfWeek;
            TextView tvStartDayOfWeek = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvStartDayOfWeek == null) break missingId;
            id = R.id.imgArrow;
            ImageView imgArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgArrow == null) break missingId;
            id = R.id.tvEndDate;
            TextView tvEndDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEndDate == null) break missingId;
            id = R.id.tvEndDayOfWeek;
            TextView tvEndDayOfWeek = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEndDayOfWeek == null) break missingId;
            id = R.id.btnConfirm;
            Button btnConfirm = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) break missingId;
            // The cast assumes the layout's top element is a LinearLayout, the type that getRoot
            // exposes.
            return new DatePickerBinding((LinearLayout) rootView, ivClose, tvTitle, monthSpinner,
                    yearSpinner, calendarView, bottomWrapper, tvStartDate, tvStartDayOfWeek, imgArrow,
                    tvEndDate, tvEndDayOfWeek, btnConfirm);
        }
        // For example, if tvEndDate is absent, the break leaves id as R.id.tvEndDate, and
        // getResourceName turns that id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so callers of inflate are not forced to catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
