/*
 * Keeps the month and year spinners in step with a date picked on the calendar. It stores a copy
 * of that date as the activity's current date and rebuilds the displayed months only when the year
 * changed. Then it selects the matching month name and year and refreshes both adapters.
 */
package app.datepicker

import android.widget.ArrayAdapter
import app.calendar.DateSelectionListener
import com.evdedex.lpdatepicker.DatePickerActivity
import app.databinding.DatePickerBinding
import java.text.SimpleDateFormat
import java.util.Calendar

class CalendarChangeListener(
    val binding: DatePickerBinding,
    val startDate: Calendar,
    val endDate: Calendar,
    val monthAdapter: ArrayAdapter<String>,
    val yearAdapter: ArrayAdapter<Int>,
    val activity: DatePickerActivity,
    config: DatePickerConfig
) : DateSelectionListener {

    override fun onDateSelected(calendar: Calendar) {

        // The year must be compared before currentDate is replaced on the next line, or the check
        // would always see the same year.
        val newYearSet = (calendar.get(Calendar.YEAR) != activity.currentDate.get(Calendar.YEAR))
        activity.currentDate = calendar.clone() as Calendar

        if (newYearSet) {
            activity.displayedMonths.clear()
            activity.displayedMonths.addAll(
                DateFormatUtils.getMonthsInRange(
                    startDate,
                    endDate,
                    activity.currentDate,
                    activity
                )
            )
        }

        // The month is looked up by its full name in the first configured locale, so it is found
        // only if displayedMonths holds names in that form.
        binding.monthSpinner.setSelection(
            activity.displayedMonths.indexOf(
                SimpleDateFormat(
                    "MMMM",
                    activity.resources.configuration.locales[0]
                ).format(activity.currentDate.time)
            )
        )

        monthAdapter.notifyDataSetChanged()

        binding.yearSpinner.setSelection(activity.years.indexOf(activity.currentDate.get(Calendar.YEAR)))

        yearAdapter.notifyDataSetChanged()
    }

}
