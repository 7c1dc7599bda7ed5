/*
 * Callback interface that receives a single selected calendar date.
 */
package app.calendar;

import java.util.Calendar;

public interface DateSelectionListener {
   void onDateSelected(Calendar date);
}
