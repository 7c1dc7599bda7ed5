/*
 * Callback interface for individual date clicks and for completed start-to-end ranges.
 */
package app.calendar;

import java.util.Calendar;

public interface RangeSelectionListener {
   void onDateClicked(Calendar date);

   void onRangeSelected(Calendar start, Calendar end);
}
