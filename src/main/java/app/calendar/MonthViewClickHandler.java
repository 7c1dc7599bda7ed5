/*
 * Feeds day-cell binding into date selection. Each bind call forwards its date to
 * LPDateRangeMonthView.handleDateClick for the held month view. It does so only while that view's
 * calendarStyleAttr reports editable; otherwise the call does nothing.
 */
package app.calendar;

import android.view.View;

import com.evdedex.lpdatepicker.calendar.views.DayCellStyle;
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeMonthView;

import java.util.Calendar;

public final class MonthViewClickHandler implements DayCellStyle.DayBinder {
   public final LPDateRangeMonthView monthView;

   public MonthViewClickHandler(LPDateRangeMonthView monthView) {
      this.monthView = monthView;
   }

   @Override
   public void bind(View view, Calendar date) {
      if (this.monthView.calendarStyleAttr.isEditable()) {
         LPDateRangeMonthView.handleDateClick(this.monthView, date);
      }

   }
}
