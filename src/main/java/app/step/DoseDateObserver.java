/*
 * Decides, when asked to check, whether a vaccine dose entry can be submitted or must wait two
 * weeks. It finds a result entry whose key contains dose_date and reads the last attribute's date.
 * It compares that date with a cutoff 14 days before now and with the reported total dose count.
 * Then it either submits the vaccine request, shows the two-week dialog, or navigates onward by
 * scope when no dose date entry exists.
 */
package app.step;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.UserVaccineResponse;
import com.zalvavo.bellahealth.model.remote.StepModel;
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment;
import com.zalvavo.bellahealth.presentation.stepsystem.StepViewModel;

import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class DoseDateObserver<T> implements androidx.lifecycle.Observer {
    public final StepFragment this$0;

    public DoseDateObserver(StepFragment stepFragment) {
        this.this$0 = stepFragment;
    }

    @Override
    public final void onChanged(Object t) {
        // Any throwable, including a ParseException from the date, escapes unchanged through
        // rethrow.
        try {
            if (t != null) {
                boolean needCheck = false;
                needCheck = (Boolean) t;
                // A false or null emission does nothing.
                if (needCheck) {
                    Iterable entrySet = this.this$0.getStepViewModel().getResult().entrySet();
                    Intrinsics.checkNotNullExpressionValue(entrySet, "stepViewModel.result.entries");
                    Iterator iterator = entrySet.iterator();
                    Object found;
                    String keyStr;
                    // Linear scan that stops at the first entry whose key contains dose_date,
                    // matched case-sensitively; found stays null when none match.
                    while (true) {
                        if (iterator.hasNext()) {
                            found = iterator.next();
                            keyStr = (String) ((Map.Entry) found).getKey();
                            Intrinsics.checkNotNullExpressionValue(keyStr, "resultData.key");
                            if (kotlin.text.StringsKt.contains(keyStr, "dose_date", false)) {
                                break;
                            }
                        } else {
                            found = null;
                            break;
                        }
                    }
                    if (found != null) {
                        StepViewModel stepViewModel = this.this$0.getStepViewModel();
                        ArrayList<StepModel.StepData.Step.Attribute> attributes = stepViewModel.getAttributes();
                        // Takes its date from the last attribute, not from the
                        // matched entry; that attribute's input must be MM/dd/yyyy text.
                        StepModel.StepData.Step.Attribute presult = kotlin.collections.CollectionsKt.last(attributes);
                        String date = presult.getInputString();
                        UserVaccineResponse response = stepViewModel.getVaccineLiveData().getValue();
                        // A missing vaccine response leaves the total dose count null.
                        Integer totalNoOfDosege = response == null ? null : response.getTotalNoOfDosage();
                        Date doseDate = new SimpleDateFormat("MM/dd/yyyy").parse(date);
                        Calendar calendar = Calendar.getInstance();
                        // Cutoff is the current time shifted back 14 days, keeping the time of
                        // day.
                        calendar.add(Calendar.DATE, -14);
                        Date time = calendar.getTime();
                        Date date2 = time;
                        // A dose after the cutoff is less than 14 days old. It is submitted only
                        // if the total dose count is unknown or differs from the number of
                        // attributes. For example, a total of 2 with 2 attributes leads to the
                        // dialog, and a total of 2 with 3 attributes leads to submission.
                        if (doseDate.after(date2)) {
                            int attributesSize = attributes.size();
                            // Integer versus int compares numerically after unboxing.
                            needCheck = totalNoOfDosege == null || totalNoOfDosege != attributesSize;
                        } else {
                            // A dose 14 or more days old is always submitted.
                            needCheck = true;
                        }
                        if (needCheck) {
                            this.this$0.submitVaccineRequest();
                        } else {
                            StepFragment stepFragment = this.this$0;
                            Objects.requireNonNull(this.this$0);
                            TwoWeekDialogListener listener = new TwoWeekDialogListener(stepFragment);
                            // Only the message and button string resources and the listener are
                            // set; the -1 values leave the other resource slots empty.
                            AlertDialogConfig alertDialogConfig = new AlertDialogConfig(false, false, "", "", "", "", "", -1, R.string.since_it_has_not_been_two_weeks_since_your_final_dose, R.string.ok, -1, -1, -1, listener, null, null, null);
                            AlertDialogManager.INSTANCE.show(stepFragment.getContext(), alertDialogConfig);

                        }
                    } else {
                        // Reached when no result key contains dose_date.
                        this.this$0.navigateByScope();
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as a date parse failure) without declaring them.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
