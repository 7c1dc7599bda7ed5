/*
 * Turns a weekday name and a 12-hour time into a delay and hands it to WorkManager. The day name
 * picks a Calendar day constant. A Calendar is then set to that day and time in the current week
 * and moved forward by whole weeks until it lies after now, and its distance from now becomes the
 * initial delay. The day, hour, minute and meridian travel in the work's input Data, so the worker
 * has the same values when it schedules the next occurrence.
 */
package reminders;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zalvavo.bellahealth.presentation.notifications.MyNotificationsWork;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Schedules the daily-routine notification of the my-notifications screen for one weekday at the
 * chosen time, as one-time work that MyNotificationsWork runs and then schedules again for the
 * same day of the next week. The work is named and tagged "daily_notification_" plus the first
 * three letters of the day ("monday" gives "daily_notification_mon"), the names the screen cancels
 * when the reminder is cleared; a new call for a day replaces the pending one.
 */
public final class NotificationScheduler {

    /**
     * @param day      lowercase weekday name, "monday" to "sunday"; any other name schedules nothing
     * @param hour     hour on the 12-hour clock
     * @param meridian "AM", or anything else for PM
     */
    public static void scheduleNotification(Context context, String day, int hour, int minute, String meridian) {
        int dayValue;
        switch (day) {
            case "monday":
                dayValue = Calendar.MONDAY;
                break;
            case "tuesday":
                dayValue = Calendar.TUESDAY;
                break;
            case "wednesday":
                dayValue = Calendar.WEDNESDAY;
                break;
            case "thursday":
                dayValue = Calendar.THURSDAY;
                break;
            case "friday":
                dayValue = Calendar.FRIDAY;
                break;
            case "saturday":
                dayValue = Calendar.SATURDAY;
                break;
            case "sunday":
                dayValue = Calendar.SUNDAY;
                break;
            default:
                return;
        }

        Calendar calendar = Calendar.getInstance();
        // For example hour 7 with "PM" gives 19:00; the check is case-sensitive, so a lowercase
        // "am" counts as PM.
        calendar.set(Calendar.AM_PM, "AM".equals(meridian) ? Calendar.AM : Calendar.PM);
        // Calendar.HOUR is the 12-hour field, so 12 is written as 0 of the chosen half of the day.
        calendar.set(Calendar.HOUR, hour % 12);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // DAY_OF_WEEK moves the date within the current calendar week, which can be before today:
        // called on a Thursday for "monday" at 9 AM, the date lands on this week's Monday, already
        // past, so the loop adds one week and the work runs next Monday at 9:00.
        calendar.set(Calendar.DAY_OF_WEEK, dayValue);
        // A time already passed (or now) moves to the same day of the next week.
        long now = System.currentTimeMillis();
        while (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.WEEK_OF_YEAR, 1);
        }

        // Data keeps each value's Java type, an int for hour and minute and a long for the day
        // constant, so each must be read back with the matching typed getter.
        HashMap<String, Object> values = new HashMap<>();
        values.put("2120", (long) dayValue);
        values.put("NotificationDay", day);
        values.put("NotificationHour", hour);
        values.put("NotificationMinute", minute);
        values.put("NotificationMeridian", meridian);

        // day has already matched one of the seven names, so substring(0, 3) cannot run past its
        // end.
        String name = "daily_notification_" + day.substring(0, 3).toLowerCase(Locale.ROOT);
        // The delay is always positive because the loop leaves the time after now; the tag equals
        // the unique work name.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(MyNotificationsWork.class)
                .setInputData(new Data.Builder().putAll(values).build())
                .setInitialDelay(calendar.getTimeInMillis() - now, TimeUnit.MILLISECONDS)
                .addTag(name)
                .build();
        // REPLACE cancels any unfinished work of the same name, so rescheduling a day leaves one
        // pending reminder for it.
        WorkManager.getInstance(context).enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request);
    }
}
