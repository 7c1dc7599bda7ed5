/*
 * Drives the negative-result screen from a Resource emitted by LiveData. LOADING shows a
 * non-cancelable progress dialog that is kept in DialogHolder, and a new one is built whenever
 * isBuiltOn rejects the stored dialog for this context. SUCCESS and ERROR both dismiss that dialog
 * and clear the reference. SUCCESS then also fills the headline and subhead from the Outcome's
 * negative section, turns its now, later and reminder strings into BottomSheetItem lists stored on
 * the fragment, and shows or hides the next-button group.
 */
package welcome;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.Outcome;
import com.zalvavo.bellahealth.model.local.BottomSheetItem;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeNegativeResultFragment;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;
import app.binding.FragmentWelcomeNegativeResultBinding;
import app.main.DialogHolder;
import prefs.PreferenceStore;
import androidx.core.content.ContextCompat;
import resource.Resource;
import resource.ResourceStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ResultStateObserver<T> implements Observer {
    public final WelcomeNegativeResultFragment fragment;

    @Override
    public final void onChanged(Object o) {
        if (o != null) {
            // A null emission is ignored entirely; a value that is not a Resource fails this cast.
            Resource resource = (Resource) o;
            WelcomeNegativeResultFragment fragment = this.fragment;
            ResourceStatus status = resource.status;
            // Any status other than the three handled below falls to default and does nothing.
            switch (status) {
                case LOADING: {
                    Context context = fragment.requireContext();
                    // The progress dialog is created once per activity and shared
                    if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                        Dialog dialog = new Dialog(context, R.style.AlertDialogTheme);
                        DialogHolder.dialog = dialog;
                        Intrinsics.checkNotNull(dialog);
                        // Android requires window features to be requested before setContentView,
                        // so this call has to come first.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Dialog progressDialog = DialogHolder.dialog;
                        Intrinsics.checkNotNull(progressDialog);
                        progressDialog.setContentView(R.layout.dialog_progress_standard);
                        Window window = java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow());
                        // The transparent window background lets only the progress layout appear
                        // over the screen.
                        int color = ContextCompat.getColor(context, android.R.color.transparent);
                        window.setBackgroundDrawable(new ColorDrawable(color));
                        Dialog createdDialog = DialogHolder.dialog;
                        Intrinsics.checkNotNull(createdDialog);
                        // A non-cancelable dialog ignores back presses and outside taps, so in
                        // this code only the SUCCESS or ERROR branch closes it.
                        createdDialog.setCancelable(false);
                    }
                    Dialog progressDialog = DialogHolder.dialog;
                    Intrinsics.checkNotNull(progressDialog);
                    // The isShowing check stops repeated LOADING emissions from showing the dialog
                    // twice. An exception from show is printed and swallowed, so the observer
                    // carries on.
                    if (!progressDialog.isShowing()) {
                        try {
                            Dialog shownDialog = DialogHolder.dialog;
                            Intrinsics.checkNotNull(shownDialog);
                            shownDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case SUCCESS: {
                    try {
                        // The reference is cleared even when the dialog was not showing, so the
                        // next LOADING starts from a null holder.
                        Dialog progressDialog = DialogHolder.dialog;
                        if (progressDialog != null) {
                            Intrinsics.checkNotNull(progressDialog);
                            if (progressDialog.isShowing()) {
                                Dialog shownDialog = DialogHolder.dialog;
                                Intrinsics.checkNotNull(shownDialog);
                                shownDialog.dismiss();
                            }
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception e) {
                        // a failed dismissal is ignored
                    }
                    Outcome data = (Outcome) resource.data;
                    // With no data, or no negative section, this branch stops after closing the
                    // dialog; the texts, the lists and the next button stay as they were.
                    if (data == null) {
                        break;
                    }
                    Outcome.ResultPass negative = data.getNegative();
                    if (negative == null) {
                        break;
                    }
                    String headline = negative.getHeadline();
                    // A null headline or subhead leaves the text already on screen.
                    if (headline != null) {
                        ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).tvHeadline.setText(headline);
                    }
                    String subhead = negative.getSubhead();
                    if (subhead != null) {
                        ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).tvSubhead.setText(subhead);
                    }
                    ArrayList<BottomSheetItem> nowItems = new ArrayList<>();
                    ArrayList<BottomSheetItem> laterItems = new ArrayList<>();
                    ArrayList<BottomSheetItem> reminderItems = new ArrayList<>();
                    // Both flags are written on every success that has a negative section, before
                    // the lists are built and whatever they end up holding.
                    PreferenceStore preferences = PreferenceStore.INSTANCE;
                    preferences.putBoolean("SHOW_BOTTOMSHEET_TOOLTIP", true);
                    preferences.putBoolean("CUSTOM_PCR_TEXT", false);
                    Iterable now = negative.getNow();
                    if (now != null) {
                        // Each item gets its zero-based position within its own list, followed by
                        // -1 and true. For example, now = ["a", "b"] gives (0, -1, true, "a") and
                        // (1, -1, true, "b"). Every element must be a String, or the cast throws.
                        int index = 0;
                        for (Object item : now) {
                            String text = (String) item;
                            nowItems.add(new BottomSheetItem(index, -1, true, text));
                            index++;
                        }
                    }
                    Iterable later = negative.getLater();
                    if (later != null) {
                        int index = 0;
                        for (Object item : later) {
                            String text = (String) item;
                            laterItems.add(new BottomSheetItem(index, -1, true, text));
                            index++;
                        }
                    }
                    Iterable reminder = negative.getReminder();
                    if (reminder != null) {
                        int index = 0;
                        for (Object item : reminder) {
                            String text = (String) item;
                            reminderItems.add(new BottomSheetItem(index, -1, true, text));
                            index++;
                        }
                    }
                    Collection conditions = negative.getConditions();
                    Group groupNxtBtn;
                    // A non-null, non-empty condition list decides the button on its own; the
                    // contents of the three lists then have no effect.
                    if (conditions != null && !conditions.isEmpty()) {
                        // The next button shows only when every condition holds for the last test data
                        Map allMapData = WelcomeResultObserver.storedLastTestAnswers();
                        List<Outcome.Condition> conditionList = negative.getConditions();
                        boolean allMatch = true;
                        for (Outcome.Condition condition : conditionList) {
                            boolean matches;
                            // Only "==" and "!=" are recognised, and any other operator fails the
                            // condition. Both operators also need the key to be present, so a
                            // missing key fails even under "!=". For example, with answers {q1:
                            // "yes"}, q1 == "yes" matches, q1 != "yes" fails, and q2 != "no" fails
                            // because q2 is absent.
                            if (Intrinsics.areEqual(condition.getCompareOperator(), "==")) {
                                matches = allMapData.containsKey(condition.getKey())
                                        && Intrinsics.areEqual(allMapData.get(condition.getKey()), condition.getValue());
                            } else if (Intrinsics.areEqual(condition.getCompareOperator(), "!=")) {
                                matches = allMapData.containsKey(condition.getKey())
                                        && !Intrinsics.areEqual(allMapData.get(condition.getKey()), condition.getValue());
                            } else {
                                matches = false;
                            }
                            if (!matches) {
                                allMatch = false;
                                // The first failing condition ends the loop, and the group is then
                                // hidden.
                                break;
                            }
                        }
                        groupNxtBtn = ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).groupNxtBtn;
                        Intrinsics.checkNotNullExpressionValue(groupNxtBtn, "binding.groupNxtBtn");
                        if (allMatch) {
                            ViewExtensions.show(groupNxtBtn);
                        } else {
                            ViewExtensions.hide(groupNxtBtn);
                        }
                    } else if (!nowItems.isEmpty() || !laterItems.isEmpty() || !reminderItems.isEmpty()) {
                        groupNxtBtn = ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).groupNxtBtn;
                        Intrinsics.checkNotNullExpressionValue(groupNxtBtn, "binding.groupNxtBtn");
                        ViewExtensions.show(groupNxtBtn);
                    } else {
                        groupNxtBtn = ((FragmentWelcomeNegativeResultBinding) fragment.getBinding()).groupNxtBtn;
                        Intrinsics.checkNotNullExpressionValue(groupNxtBtn, "binding.groupNxtBtn");
                        ViewExtensions.hide(groupNxtBtn);
                    }
                    // A fresh map is assigned as a whole, so items from an earlier load are
                    // replaced rather than merged.
                    HashMap<String, ArrayList<BottomSheetItem>> bottomSheetItems = new HashMap<>();
                    bottomSheetItems.put("now", nowItems);
                    bottomSheetItems.put("later", laterItems);
                    bottomSheetItems.put("reminders", reminderItems);
                    fragment.bottomSheetItems = bottomSheetItems;
                    break;
                }
                case ERROR: {
                    try {
                        // ERROR only closes and clears the dialog; the texts and items from any
                        // earlier success stay on screen.
                        Dialog progressDialog = DialogHolder.dialog;
                        if (progressDialog != null) {
                            Intrinsics.checkNotNull(progressDialog);
                            if (progressDialog.isShowing()) {
                                Dialog shownDialog = DialogHolder.dialog;
                                Intrinsics.checkNotNull(shownDialog);
                                shownDialog.dismiss();
                            }
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception e) {
                        // a failed dismissal is ignored
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    public ResultStateObserver(WelcomeNegativeResultFragment fragment) {
        this.fragment = fragment;
    }
}
