/*
 * Schedules a one-time WorkManager reminder fifteen minutes before a proctoring session starts.
 * scheduleProctorReminder reads the start time, id and user name from the booking response and
 * builds the title and description from string resources. It then enqueues ProctorReminderWork
 * under a unique name equal to the booking id, so calling it again for the same id replaces the
 * earlier reminder.
 */
package app.ellelor.menu;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.model.remote.ellelor.Data;
import com.zalvavo.bellahealth.model.remote.ellelor.User;
import com.zalvavo.bellahealth.presentation.ellelor.ProctorReminderWork;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import dates.DateFormatter;

import io.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import androidx.work.WorkRequest;
import androidx.work.OneTimeWorkRequest;

import androidx.work.WorkManager;

public final class ProctorReminders {
   /**
    * proctoringData may be null, and every read through it then falls back to null or an empty
    * string; context supplies the strings and the WorkManager instance.
    */
   @SuppressLint({"BinaryOperationInTimber"})
   public static final void scheduleProctorReminder(BookingSuccessResponse proctoringData, Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      DateFormatter formatter = DateFormatter.INSTANCE;
      String descriptionStart = null;
      Data data;
      String start;
      if (proctoringData != null && (data = proctoringData.getData()) != null) {
         start = data.getStart();
      } else {
         start = null;
      }

      // A missing start becomes the text "null" through String.valueOf; the pattern expects
      // seconds followed by a numeric zone offset.
      Date startDate = formatter.parseDate(String.valueOf(start), "yyyy-MM-dd'T'HH:mm:ssZ");
      // A reminder is built only when parsing yields a non-null date.
      if (startDate != null) {
         Calendar reminderTime = Calendar.getInstance();
         // For a 10:00 start, the subtraction below moves the reminder time to 09:45.
         reminderTime.setTime(startDate);
         // Remind 15 minutes before the start
         reminderTime.add(Calendar.MINUTE, -15);
         Data idData;
         String id;
         if (proctoringData != null && (idData = proctoringData.getData()) != null) {
            id = idData.getId();
         } else {
            id = null;
         }

         // Without a booking id a fresh random UUID is used, so a later call can never replace
         // such a reminder.
         if (id == null) {
            id = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(id, "randomUUID().toString()");
         }

         AppLogger.Tree logger = AppLogger.LOG;
         String message = "Set reminder called tag >> ";
         Object[] noArgs = new Object[0];
         logger.log(message + reminderTime.getTime() + " && " + id + " && " + reminderTime.getTimeInMillis() + " - " + Calendar.getInstance().getTimeInMillis() + " = " + (reminderTime.getTimeInMillis() - Calendar.getInstance().getTimeInMillis()), noArgs);
         String startMessage = "Set reminder called tag event start time >> ";
         Data startData;
         String loggedStart;
         if (proctoringData != null && (startData = proctoringData.getData()) != null) {
            loggedStart = startData.getStart();
         } else {
            loggedStart = null;
         }

         logger.log(startMessage + formatter.formatDate(String.valueOf(loggedStart), "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd hh:mm a") + ' ', new Object[0]);
         // An empty id from the response skips scheduling; a generated UUID is never empty.
         if (id.length() > 0) {
            HashMap inputMap = new HashMap();
            Object[] formatArgs = new Object[2];
            StringBuilder fullName = new StringBuilder();
            String lastName = "";
            Data nameData;
            User user;
            String firstName;
            // The name is the first name, a space, then the last name, with each missing part
            // replaced by an empty string; if both are missing, the name is a single space.
            if (proctoringData == null || (nameData = proctoringData.getData()) == null || (user = nameData.getUser()) == null
                  || (firstName = user.getFirst_name()) == null) {
               firstName = "";
            }

            StringBuilder nameBuilder = fullName.append(firstName).append(' ');
            if (proctoringData != null) {
               Data lastNameData = proctoringData.getData();
               if (lastNameData != null) {
                  User lastNameUser = lastNameData.getUser();
                  if (lastNameUser != null) {
                     String userLastName = lastNameUser.getLast_name();
                     if (userLastName != null) {
                        lastName = userLastName;
                     }
                  }
               }
            }

            formatArgs[0] = nameBuilder.append(lastName).toString();
            if (proctoringData != null) {
               Data descriptionData = proctoringData.getData();
               if (descriptionData != null) {
                  descriptionStart = descriptionData.getStart();
               }
            }

            // The description shows the session start, not the reminder time, in 12-hour form, so
            // a 10:00 start reads as 10:00 AM.
            formatArgs[1] = formatter.formatDate(String.valueOf(descriptionStart), "yyyy-MM-dd'T'HH:mm:ssZ", "hh:mm a");
            // The worker receives both texts under the keys proct_desc and proct_title.
            inputMap.put("proct_desc", context.getString(R.string.msg_proctoring, formatArgs));
            inputMap.put("proct_title", context.getString(R.string.ttl_proct_session));
            androidx.work.Data inputData = new androidx.work.Data(inputMap);
            androidx.work.Data.toByteArrayInternal(inputData);
            WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ProctorReminderWork.class);
            requestBuilder.setInputData(inputData);
            // The delay is the reminder time minus now, in milliseconds; a 09:45 reminder computed
            // at 09:00 waits 2,700,000 ms.
            WorkRequest.Builder delayedBuilder = (OneTimeWorkRequest.Builder) requestBuilder.setInitialDelay(
                  reminderTime.getTimeInMillis() - Calendar.getInstance().getTimeInMillis(), TimeUnit.MILLISECONDS);
            // The id serves as both tag and unique work name, which lets the cancel and REPLACE
            // steps find an earlier reminder for the same booking.
            delayedBuilder.addTag(id);
            OneTimeWorkRequest request = (OneTimeWorkRequest) delayedBuilder.build();
            WorkManager scheduler = WorkManager.getInstance(context);
            Intrinsics.checkNotNullExpressionValue(scheduler, "getInstance(context)");
            scheduler.cancelAllWorkByTag(id);
            scheduler.enqueueUniqueWork(id, androidx.work.ExistingWorkPolicy.REPLACE, request);
         }
      }

   }
}
