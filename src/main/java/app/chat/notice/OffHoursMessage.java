/*
 * Shows an inline message giving the time from the broadcast's "DELAY_TILL_WHEN" value, or hides
 * it when that value is absent. It fills a today, tomorrow or dated template from resources and
 * posts hideTask on the handler for the time remaining. hide cancels that pending task and hides
 * the view. show and hide share one lazily created hideTask, so the task that hide removes is the
 * same one that show posted.
 */
package app.chat.notice;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.bella.bellahealth.R;

import app.task.TaskRunnable;

import utils.CalendarUtils;

import logging.Logger;

import java.util.Calendar;

// Show 'off hours' message in chat history.
public class OffHoursMessage implements MessageDisplay {

    // a message that will appear within the conversation.
    public final String offHoursMessage;

    // a message that will appear for the 'today'
    public final String todayMessage;

    // a message that will appear for the 'tomorrow'
    public final String tomorrowMessage;

    /**
     * Time zone id used only when formatting times.
     */
    public String timeZoneId;

    /**
     * Pattern passed to CalendarUtils.formatTime for all three message variants.
     */
    public final String timeFormat;

    /**
     * Pattern used only when the target is neither today nor tomorrow.
     */
    public final String dateFormat;

    // the view showing the off hours message
    public TextView messageView;

    // the handler used to clear the message
    public Handler handler;

    // the handler task used to clear the message
    public Runnable hideTask = null;


    @Override
    public void show(Context context, Intent intent) {

        // -1 is the fallback when the broadcast has no "DELAY_TILL_WHEN" extra; in that case a
        // visible message is only hidden.
        long delayTillWhen = intent.getLongExtra("DELAY_TILL_WHEN", -1L);
        boolean reShow = intent.getBooleanExtra("DELAY_TILL_WHEN_CHANGED", false);
        if (delayTillWhen == -1L) {
            if (this.messageView != null && this.messageView.getVisibility() == View.VISIBLE) {
                this.messageView.setVisibility(View.GONE);
            }
        } else {
            // A message already on screen is left alone unless the broadcast flags the time as
            // changed. This way repeated broadcasts do not rewrite the text or post extra hide
            // tasks.
            if (this.messageView == null || this.messageView.getVisibility() != View.VISIBLE || reShow) {
                String message;
                // isToday compares against the device's current day, while the times below are
                // formatted in timeZoneId.
                if (DateUtils.isToday(delayTillWhen)) {
                    // today
                    String time = CalendarUtils.formatTime(this.timeFormat, 3, delayTillWhen,
                            this.timeZoneId);
                    message = String.format(this.todayMessage, time);
                } else {

                    // The shared CalendarUtils.calendar is overwritten twice. It is first set to
                    // the target to read its year, month and day, then to now plus one day. A
                    // target on the 5th counts as tomorrow when this runs on the 4th, and month
                    // and year rollovers come from Calendar.add.
                    CalendarUtils.calendar.setTimeInMillis(delayTillWhen);
                    int targetYear = CalendarUtils.calendar.get(Calendar.YEAR);
                    int i_targetMont = CalendarUtils.calendar.get(Calendar.MONTH);
                    int targetDay = CalendarUtils.calendar.get(Calendar.DAY_OF_MONTH);

                    CalendarUtils.calendar.setTimeInMillis(System.currentTimeMillis());
                    CalendarUtils.calendar.add(Calendar.DATE, 1);
                    int tomorrowYear = CalendarUtils.calendar.get(Calendar.YEAR);
                    int i_tomorrowMont = CalendarUtils.calendar.get(Calendar.MONTH);
                    int tomorrowDay = CalendarUtils.calendar.get(Calendar.DAY_OF_MONTH);

                    boolean isDelayInTomorrow = (targetYear == tomorrowYear
                            && i_targetMont == i_tomorrowMont && targetDay == tomorrowDay);
                    if (isDelayInTomorrow) {
                        // tomorrow
                        String time = CalendarUtils.formatTime(this.timeFormat, 3, delayTillWhen,
                                this.timeZoneId);
                        message = String.format(this.tomorrowMessage, new Object[] { time });
                    } else {
                        String date = CalendarUtils.formatDate(this.dateFormat, 1, delayTillWhen);
                        String time = CalendarUtils.formatTime(this.timeFormat, 3, delayTillWhen,
                                this.timeZoneId);
                        message = String.format(this.offHoursMessage, new Object[] { date, time });
                    }
                }
                Logger.logger.info("d",
                        "show off hours message: " + message + ", reShow = " + reShow);

                // Define the amount of time after which the off hours message
                // should disappear from the chat history.
                long delay = delayTillWhen - System.currentTimeMillis();
                // Example: a target 90 minutes ahead gives 5,400,000 ms. Delays longer than
                // Integer.MAX_VALUE milliseconds, about 24.8 days, are replaced with -2.
                if (delay > 2147483647L) {
                    delay = -2L;
                }

                this.messageView.setText(message);
                this.messageView.setVisibility(View.VISIBLE);

                // hideTask is created once and reused so that hide can cancel it, because
                // removeCallbacks matches the same Runnable instance.
                handler.postDelayed(this.hideTask == null ? (this.hideTask = new TaskRunnable(this)) : this.hideTask, delay);
            }
        }
    }

    @Override
    public void hide() {
        // Creates the task if show never ran, so removeCallbacks always gets a non-null Runnable.
        // It drops any pending run before the view is hidden.
        handler.removeCallbacks(this.hideTask == null ? (this.hideTask = new TaskRunnable(this)) : this.hideTask);
        messageView.setVisibility(View.GONE);
    }

    public OffHoursMessage(Resources resources, TextView messageView) {
        this.offHoursMessage = resources.getString(R.string.lp_ttr_message_off_hours_message);
        this.todayMessage = resources.getString(R.string.lp_ttr_message_off_hours_message_today);
        this.tomorrowMessage = resources.getString(R.string.lp_ttr_message_off_hours_message_tomorrow);
        this.timeZoneId = resources.getString(R.string.lp_ttr_message_off_hours_time_zone_id);
        this.timeFormat = resources.getString(R.string.lp_time_format);
        this.dateFormat = resources.getString(R.string.lp_date_format);
        this.messageView = messageView;
        // The no-argument Handler binds to the Looper of the constructing thread, so the hide task
        // runs on that thread.
        handler = new Handler();
    }

}
