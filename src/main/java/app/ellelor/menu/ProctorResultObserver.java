/*
 * LiveData observer for the outcome of creating the proctoring entry. It receives a Play services
 * Task; on success it shows the fragment's session confirmation for its stored proctoringData and
 * logs the result, and on failure it only logs the task's exception.
 */
package app.ellelor.menu;

import androidx.lifecycle.Observer;

import com.zalvavo.bellahealth.model.remote.ellelor.BookingSuccessResponse;
import com.zalvavo.bellahealth.presentation.ellelor.EllelorBookingFragment;

import io.AppLogger;

import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class ProctorResultObserver<T> implements Observer {
   public final EllelorBookingFragment fragment;

   public ProctorResultObserver(EllelorBookingFragment fragment) {
      this.fragment = fragment;
   }

   // Shows the session confirmation once the proctoring entry was created and logs the outcome.
   @Override
   public final void onChanged(Object value) {
      // A null emission is ignored; any other value must be a Task, or the cast throws.
      if (value != null) {
         Task result = (Task) value;
         String message;
         Object[] noArgs;
         AppLogger.Tree logger;
         if (result.isSuccessful()) {
            EllelorBookingFragment fragment = this.fragment;
            // proctoringData must be set before a successful result arrives; if it is null, an
            // UninitializedPropertyAccessException is thrown and no dialog is shown.
            BookingSuccessResponse response = fragment.proctoringData;
            if (response != null) {
               fragment.showSessionConfirmedDialog(response);
               logger = AppLogger.LOG;
               message = Intrinsics.stringPlus("createEntryForProctorResult > ", result.getResult());
               noArgs = new Object[0];
               logger.log(message, noArgs);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("proctoringData");
               throw null;
            }
         } else {
            logger = AppLogger.LOG;
            message = Intrinsics.stringPlus("createEntryForProctorResult > ", result.getException());
            noArgs = new Object[0];
            logger.log(message, noArgs);
         }
      }

   }
}
