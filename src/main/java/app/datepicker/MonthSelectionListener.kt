/*
 * Reacts to a spinner selection by setting the year of the activity's current date from the years
 * list at that position. It then clamps the date into the start–end range and rebuilds the
 * displayed months for it. Finally it moves the calendar to that month and selects a month in the
 * month spinner. The clamp runs before the rebuild, so both the list and the selection are
 * computed from a date inside the range.
 */
package app.datepicker

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.evdedex.lpdatepicker.DatePickerActivity
import app.databinding.DatePickerBinding
import java.util.Calendar

class MonthSelectionListener(
    val binding: DatePickerBinding,
    val startDate: Calendar,
    val endDate: Calendar,
    val monthAdapter: ArrayAdapter<String>,
    val activity: DatePickerActivity,
    config: DatePickerConfig
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {

        activity.currentDate.set(Calendar.YEAR, activity.years[position])

        // 1: clamped to the start date, 2: clamped to the end date, 0: within range
        val minMaxStatus = when {
            activity.currentDate.before(startDate) -> {
                // Cloned so that later changes to currentDate never alter the startDate bound
                // itself; the same holds for endDate below.
                activity.currentDate = startDate.clone() as Calendar
                1
            }

            activity.currentDate.after(endDate) -> {
                activity.currentDate = endDate.clone() as Calendar
                2
            }
            else -> 0
        }

        activity.displayedMonths.clear()
        activity.displayedMonths.addAll(
            DateFormatUtils.getMonthsInRange(
                startDate,
                endDate,
                activity.currentDate,
                activity
            )
        )

        binding.calendarView.setCurrentMonth(activity.currentDate)

        /**
         *  Position monthSpinner on min or max month, if triggered
         */
        if (minMaxStatus == 1) {
            binding.monthSpinner.setSelection(0)
        } else {
            binding.monthSpinner.setSelection(
                when (minMaxStatus) {
                    // Clamped to the end date, so the last entry of the rebuilt list is selected
                    // instead of searching by month name.
                    2 -> activity.displayedMonths.lastIndex
                    else -> activity.displayedMonths.indexOf(
                        DateFormatUtils.formatMonth(
                            activity.currentDate,
                            activity
                        )
                    )
                }
            )
        }

        monthAdapter.notifyDataSetChanged()
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) = Unit
}
