/*
 * Reacts to calendar selections in the date picker by storing the chosen dates on the activity as
 * epoch seconds and filling the bottom summary views. onRangeSelected first shows the bottom
 * wrapper and records both times. In RANGE mode it then shows the end texts and the arrow, and
 * fills the start and end date and weekday texts. In any other mode it centres and fills only the
 * start texts. A click on a single day changes nothing here.
 */
package app.datepicker;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.calendar.RangeSelectionListener;
import app.databinding.DatePickerBinding;
import kotlin.jvm.internal.Intrinsics;

import com.bella.bellahealth.R;
import com.evdedex.lpdatepicker.DateSelectionMode;
import com.evdedex.lpdatepicker.DatePickerActivity;

import java.util.Calendar;

public final class DateSelectionHandler implements RangeSelectionListener {
    @Override
    public void onDateClicked(final Calendar startDate) {
        Intrinsics.checkNotNullParameter(startDate, "startDate");
    }

    @Override
    public void onRangeSelected(final Calendar startDate, Calendar endDate) {
        Intrinsics.checkNotNullParameter(startDate, "startDate");

        ViewGroup bottomWrapper = this.binding.bottomWrapper;
        Intrinsics.checkNotNullExpressionValue(bottomWrapper, "bottomWrapper");
        // The wrapper is shown on the first selection.
        bottomWrapper.setVisibility(View.VISIBLE);
        // Dividing by 1000 truncates to whole seconds; for example 1,700,000,123,456 ms becomes
        // 1,700,000,123 s. ConfirmClickListener later returns these two fields as the picker's
        // result.
        this.activity.startDateInSeconds = startDate.getTimeInMillis() / (long)1000;
        this.activity.endDateInSeconds = endDate.getTimeInMillis() / (long)1000;
        // Every mode other than RANGE takes the else branch. The config sets SINGLE for every type
        // string except "range".
        if (this.config.type == DateSelectionMode.RANGE) {
            TextView endDateView = this.binding.tvEndDate;
            Intrinsics.checkNotNullExpressionValue(endDateView, "tvEndDate");
            // The end views appear only in range mode.
            endDateView.setVisibility(View.VISIBLE);
            TextView endDayOfWeekView = this.binding.tvEndDayOfWeek;
            Intrinsics.checkNotNullExpressionValue(endDayOfWeekView, "tvEndDayOfWeek");
            endDayOfWeekView.setVisibility(View.VISIBLE);
            ImageView arrow = this.binding.imgArrow;
            Intrinsics.checkNotNullExpressionValue(arrow, "imgArrow");
            arrow.setVisibility(View.VISIBLE);
            TextView startDateView = this.binding.tvStartDate;
            Intrinsics.checkNotNullExpressionValue(startDateView, "tvStartDate");
            // The start and end dates use the same format string resource, fetched again for each
            // use. formatDate applies it with the activity's first configured locale.
            String startFormat = this.activity.getString(R.string.lp_datepicker_date_text_format);
            Intrinsics.checkNotNullExpressionValue(startFormat, "getString(R.string.lp_datepicker_date_text_format)");
            startDateView.setText(DateFormatUtils.formatDate(startDate, startFormat, this.activity));
            TextView startDayOfWeekView = this.binding.tvStartDayOfWeek;
            Intrinsics.checkNotNullExpressionValue(startDayOfWeekView, "tvStartDayOfWeek");
            startDayOfWeekView.setText(DateFormatUtils.formatWeekday(startDate, this.activity));
            TextView endDateText = this.binding.tvEndDate;
            Intrinsics.checkNotNullExpressionValue(endDateText, "tvEndDate");
            String endFormat = this.activity.getString(R.string.lp_datepicker_date_text_format);
            Intrinsics.checkNotNullExpressionValue(endFormat, "getString(R.string.lp_datepicker_date_text_format)");
            endDateText.setText(DateFormatUtils.formatDate(endDate, endFormat, this.activity));
            TextView endDayOfWeekText = this.binding.tvEndDayOfWeek;
            Intrinsics.checkNotNullExpressionValue(endDayOfWeekText, "tvEndDayOfWeek");
            endDayOfWeekText.setText(DateFormatUtils.formatWeekday(endDate, this.activity));
        } else {
            // This branch never touches the end texts or the arrow, so they stay as the layout or
            // an earlier call left them.
            TextView startDateView = this.binding.tvStartDate;
            Intrinsics.checkNotNullExpressionValue(startDateView, "tvStartDate");
            // This centres the lone start date and its weekday.
            startDateView.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView startDayOfWeekView = this.binding.tvStartDayOfWeek;
            Intrinsics.checkNotNullExpressionValue(startDayOfWeekView, "tvStartDayOfWeek");
            startDayOfWeekView.setGravity(Gravity.CENTER_HORIZONTAL);
            TextView startDateText = this.binding.tvStartDate;
            Intrinsics.checkNotNullExpressionValue(startDateText, "tvStartDate");
            String startFormat = this.activity.getString(R.string.lp_datepicker_date_text_format);
            Intrinsics.checkNotNullExpressionValue(startFormat, "getString(R.string.lp_datepicker_date_text_format)");
            startDateText.setText(DateFormatUtils.formatDate(startDate, startFormat, this.activity));
            TextView startDayOfWeekText = this.binding.tvStartDayOfWeek;
            Intrinsics.checkNotNullExpressionValue(startDayOfWeekText, "tvStartDayOfWeek");
            startDayOfWeekText.setText(DateFormatUtils.formatWeekday(startDate, this.activity));
        }
    }

    /**
     * Only the binding, the activity and the config are stored; the dates and adapters passed here
     * are not kept.
     */
    public DateSelectionHandler(final DatePickerBinding binding, final Calendar minDate, final Calendar maxDate, final ArrayAdapter monthsAdapter, final ArrayAdapter yearsAdapter, final DatePickerActivity activity, final DatePickerConfig config) {
        this.binding = binding;
        this.activity = activity;
        this.config = config;
    }

    public final DatePickerBinding binding;
    public final DatePickerActivity activity;
    public final DatePickerConfig config;
}
