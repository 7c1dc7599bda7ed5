/*
 * Schedules a weekly reminder as one-shot WorkManager work. It turns a day of the week and a
 * 12-hour time into the next future moment, then enqueues DefaultReminderWork with that delay
 * under a per-day tag. A new request for the same day replaces the old one, and the chosen day is
 * saved in PreferenceStore.
 */
package app.main;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.zalvavo.bellahealth.presentation.main.DefaultReminderWork;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import prefs.PreferenceStore;
import timber.log.Timber;

public final class ReminderScheduler {
    @SuppressLint("BinaryOperationInTimber")
    public static final void scheduleReminder(Context context, int dayValue, int hour, int minute, String zone) {
        Timber.Forest logger = Timber.Forest;
        logger.d("Set reminder called " + dayValue + " " + hour + " " + minute + " " + zone, new Object[0]);

        // dayValue uses Calendar's constants (SUNDAY 1 to SATURDAY 7). hour is 0–11 because it
        // sets HOUR, and zone chooses AM or PM; any zone other than "AM", null included, means PM.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.AM_PM, "AM".equals(zone) ? Calendar.AM : Calendar.PM);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.HOUR, hour);
        calendar.set(Calendar.SECOND, 0);
        // The week is read before DAY_OF_WEEK is set so that it stays the current week, and the
        // next-week step below works from it.
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.set(Calendar.DAY_OF_WEEK, dayValue);

        int weekOfYear = week;

        // A time already passed this week moves to the next week
        if (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() <= 0L) {
            weekOfYear += 1;
        }

        calendar.set(Calendar.WEEK_OF_YEAR, weekOfYear);

        String dayOfWeekTag;
        switch (dayValue) {
            case Calendar.MONDAY:
                dayOfWeekTag = "reminder_notification_mon";
                break;
            case Calendar.TUESDAY:
                dayOfWeekTag = "reminder_notification_tue";
                break;
            case Calendar.WEDNESDAY:
                dayOfWeekTag = "reminder_notification_wed";
                break;
            case Calendar.THURSDAY:
                dayOfWeekTag = "reminder_notification_thu";
                break;
            case Calendar.FRIDAY:
                dayOfWeekTag = "daily_notification_fri";
                break;
            case Calendar.SATURDAY:
                dayOfWeekTag = "daily_notification_sat";
                break;
            case Calendar.SUNDAY:
                dayOfWeekTag = "reminder_notification_sun";
                break;
            default:
                dayOfWeekTag = "";
                break;
        }

        logger.d("Set reminder called tag " + calendar.getTime() + " && " + dayOfWeekTag + " && "
                + calendar.getTimeInMillis() + " - " + Calendar.getInstance().getTimeInMillis() + " = "
                + (calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()));

        // An unknown dayValue gives an empty tag, and then nothing is scheduled or saved.
        if (dayOfWeekTag.length() > 0) {
            HashMap<String, Object> values = new HashMap<>();
            values.put("ReminderHour", hour);
            values.put("ReminderMinute", minute);
            values.put("ReminderValue", dayValue);
            Data data = new Data(values);
            Data.toByteArrayInternal(data);

            OneTimeWorkRequest currentWork = new OneTimeWorkRequest.Builder(DefaultReminderWork.class)
                    .setInputData(data)
                    .setInitialDelay(calendar.getTimeInMillis() - Calendar.getInstance().getTimeInMillis(), TimeUnit.MILLISECONDS)
                    .addTag(dayOfWeekTag)
                    .build();

            WorkManager workManager = WorkManager.getInstance(context);
            // Cancelling by tag and then enqueuing unique work with REPLACE under the same name
            // keeps at most one pending reminder per day.
            workManager.cancelAllWorkByTag(dayOfWeekTag);
            workManager.enqueueUniqueWork(dayOfWeekTag, ExistingWorkPolicy.REPLACE, currentWork);

            PreferenceStore.Editor.putInt("ReminderDayValue", dayValue);
        }
    }
}
