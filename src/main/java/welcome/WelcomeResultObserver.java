/*
 * Updates the WelcomePositiveResultFragment screen from a Resource carrying an outcome. LOADING
 * shows a blocking progress dialog; SUCCESS and ERROR dismiss and clear it, and SUCCESS also fills
 * the screen. On success the positive section's headline and subhead go into the title and
 * description. Its now, later and reminder texts become indexed bottom-sheet item lists, which are
 * handed to the fragment under three keys, and the next-button group is shown or hidden. That
 * group follows the outcome's conditions, checked against the last test answers stored in
 * preferences, or, when there are no conditions, whether any list has items. The progress dialog
 * sits in the static DialogHolder, so it is state shared with every other user of that holder.
 */
package welcome;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.google.gson.Gson;
import com.zalvavo.bellahealth.data.firebase.entity.Outcome;
import com.zalvavo.bellahealth.model.local.BottomSheetItem;
import com.zalvavo.bellahealth.model.local.TestData;
import com.zalvavo.bellahealth.presentation.welcome.WelcomePositiveResultFragment;

import app.binding.FragmentWelcomePositiveResultBinding;
import app.main.DialogHolder;
import prefs.PreferenceStore;
import resource.Resource;
import resource.ResourceStatus;
import app.maps.ViewExtensions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class WelcomeResultObserver<T> implements Observer {
    /**
     * Screen whose binding and bottom-sheet items each SUCCESS updates; requireNonNull fails fast
     * if it is null when a value arrives.
     */
    public final WelcomePositiveResultFragment fragment;

    @Override
    public final void onChanged(Object o) {
        if (o != null) {
            // Only Resource values are expected and anything else fails the cast; statuses other
            // than LOADING, SUCCESS and ERROR are ignored.
            Resource resource = (Resource) o;
            WelcomePositiveResultFragment host = fragment;
            int initMarker = WelcomePositiveResultFragment.DEFAULT_CODE;
            Objects.requireNonNull(host);
            ResourceStatus status = resource.status;
            switch (status) {
                case LOADING:
                    {
                        // requireContext throws IllegalStateException when the fragment is not
                        // attached, so a LOADING event must arrive while it is.
                        Context context = host.requireContext();
                        // The dialog lives in a static holder, so repeated LOADING events reuse
                        // one dialog (rebuilt when it was built on another activity) instead of
                        // stacking several; it is made non-cancelable so the user cannot dismiss it
                        // while loading.
                        if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                            // The dialog uses AlertDialogTheme and is stored in the holder before
                            // it is configured; it is made title-free before its content view is
                            // set, since requestWindowFeature must come before setContentView.
                            Dialog dialog = new Dialog(context, R.style.AlertDialogTheme);
                            DialogHolder.dialog = dialog;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(dialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            Dialog contentDialog = DialogHolder.dialog;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(contentDialog);
                            contentDialog.setContentView(R.layout.dialog_progress_standard);
                            // A dialog with no window fails here with NullPointerException; the
                            // transparent background leaves only the progress layout visible over
                            // the screen.
                            Window window = java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow());
                            Object lock = resources.ColorResources.LOCK;
                            int transparentColor = androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent);
                            window.setBackgroundDrawable(new ColorDrawable(transparentColor));
                            Dialog cancelDialog = DialogHolder.dialog;
                            kotlin.jvm.internal.Intrinsics.checkNotNull(cancelDialog);
                            cancelDialog.setCancelable(false);
                        }
                        Dialog current = DialogHolder.dialog;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(current);
                        // The dialog is shown only when it is not already showing, so back-to-back
                        // LOADING events show it once; an exception from show is printed and
                        // swallowed rather than thrown.
                        if (!current.isShowing()) {
                            try {
                                Dialog toShow = DialogHolder.dialog;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(toShow);
                                toShow.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                case SUCCESS:
                    {
                        // The dialog is dismissed before the outcome is read, so it closes even
                        // when the data is null; any exception while dismissing is ignored and the
                        // outcome is still applied.
                        try {
                            Dialog current = DialogHolder.dialog;
                            if (current != null) {
                                kotlin.jvm.internal.Intrinsics.checkNotNull(current);
                                if (current.isShowing()) {
                                    Dialog toDismiss = DialogHolder.dialog;
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(toDismiss);
                                    toDismiss.dismiss();
                                }
                                // The holder is cleared whether or not the dialog was showing, so
                                // it no longer refers to this dialog.
                                DialogHolder.dialog = null;
                            }
                        } catch (Exception e) {}
                        Outcome outcome = (Outcome) resource.data;
                        // A null outcome, or one without a positive section, leaves the texts,
                        // lists, next button and bottom-sheet items as they were.
                        if (outcome == null) {
                            break;
                        }
                        Outcome.ResultPass positive = outcome.getPositive();
                        if (positive == null) {
                            break;
                        }
                        String headline = positive.getHeadline();
                        // A null headline or subhead keeps whatever text the view already had.
                        if (headline != null) {
                            ((FragmentWelcomePositiveResultBinding) host.getBinding()).tvWelcomeTitle.setText(headline);
                        }
                        String subhead = positive.getSubhead();
                        if (subhead != null) {
                            ((FragmentWelcomePositiveResultBinding) host.getBinding()).tvWelcomeDesc.setText(subhead);
                        }
                        // The three lists are filled from the positive section's now, later and
                        // reminder texts, and they also decide the next button when there are no
                        // conditions.
                        ArrayList nowItems = new ArrayList<>();
                        ArrayList laterItems = new ArrayList<>();
                        ArrayList reminderItems = new ArrayList<>();
                        PreferenceStore prefs = PreferenceStore.sharedPrefs;
                        // Both flags are written on every success that has a positive section,
                        // before the lists are built, whether or not any list turns out empty.
                        prefs.putBoolean("SHOW_BOTTOMSHEET_TOOLTIP", true);
                        prefs.putBoolean("CUSTOM_PCR_TEXT", false);
                        Iterable now = positive.getNow();
                        if (now != null) {
                            // Each text gets its zero-based position in its own list, so the three
                            // lists number independently; for example, now [a, b] and later [c]
                            // give indices 0, 1 and 0.
                            int index = 0;
                            for (Object item : now) {
                                int next = index + 1;
                                // The index only turns negative after wrapping past
                                // Integer.MAX_VALUE, and then it throws instead of storing a
                                // negative position.
                                if (index < 0) {
                                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                // A non-String element fails this cast with ClassCastException.
                                String text = (String) item;
                                nowItems.add(new BottomSheetItem(index, -1, true, text));
                                index = next;
                            }
                        }
                        Iterable later = positive.getLater();
                        if (later != null) {
                            int index = 0;
                            for (Object item : later) {
                                int next = index + 1;
                                if (index < 0) {
                                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                String text = (String) item;
                                laterItems.add(new BottomSheetItem(index, -1, true, text));
                                index = next;
                            }
                        }
                        Iterable reminder = positive.getReminder();
                        if (reminder != null) {
                            int index = 0;
                            for (Object item : reminder) {
                                int next = index + 1;
                                if (index < 0) {
                                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                String text = (String) item;
                                reminderItems.add(new BottomSheetItem(index, -1, true, text));
                                index = next;
                            }
                        }
                        // Null and empty conditions are treated alike, both in the branch below
                        // and in the block after it.
                        Collection conditions = positive.getConditions();
                        Group groupToHide;
                        Group groupToShow;
                        // When conditions exist, they decide the next button using the stored last
                        // test data.
                        if ((conditions != null && !conditions.isEmpty() ? 0 : 1) == 0) {
                            // The answers are read fresh from preferences on each success that has
                            // conditions.
                            Map allMapData = storedLastTestAnswers();
                            List<Outcome.Condition> conditionList = positive.getConditions();
                            // 1 when every condition matches the stored test data, else 0
                            int allConditionsMet;
                            evaluated: {
                                allMatched: {
                                    // An empty list would give 1 here, but this branch is only
                                    // entered with at least one condition.
                                    if (!(conditionList instanceof Collection) || !conditionList.isEmpty()) {
                                        Iterator<Outcome.Condition> iterator = conditionList.iterator();
                                        boolean matches;
                                        do {
                                            if (!iterator.hasNext()) {
                                                break allMatched;
                                            }
                                            Outcome.Condition condition = iterator.next();
                                            // '==' passes only when the key is stored and its
                                            // value equals the condition's; '!=' passes only when
                                            // the key is stored and its value differs; a missing
                                            // key or any other operator fails the condition.
                                            if (kotlin.jvm.internal.Intrinsics.areEqual(condition.getCompareOperator(), "==")) {
                                                if (allMapData.containsKey(condition.getKey())) {
                                                    matches = kotlin.jvm.internal.Intrinsics.areEqual(allMapData.get(condition.getKey()),
                                                            condition.getValue());
                                                    continue;
                                                }
                                            } else if (kotlin.jvm.internal.Intrinsics.areEqual(condition.getCompareOperator(), "!=")
                                                    && allMapData.containsKey(condition.getKey())
                                                    && !kotlin.jvm.internal.Intrinsics.areEqual(allMapData.get(condition.getKey()),
                                                    condition.getValue())) {
                                                matches = true;
                                                continue;
                                            }
                                            // The first failing condition ends the loop with 0,
                                            // and getting through every condition gives 1; for
                                            // example, stored {fever: yes} against [fever == yes,
                                            // cough != yes] fails on cough because it is not
                                            // stored, so the group is hidden.
                                            matches = false;
                                        } while (matches);
                                        allConditionsMet = 0;
                                        break evaluated;
                                    }
                                }
                                allConditionsMet = 1;
                            }
                            if (allConditionsMet != 0) {
                                groupToShow = ((FragmentWelcomePositiveResultBinding) host.getBinding()).groupNxtBtn;
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groupToShow, "binding.groupNxtBtn");
                                ViewExtensions.visible(groupToShow);
                            } else {
                                groupToHide = ((FragmentWelcomePositiveResultBinding) host.getBinding()).groupNxtBtn;
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groupToHide, "binding.groupNxtBtn");
                                ViewExtensions.gone(groupToHide);
                            }
                        } else if (!nowItems.isEmpty() || !laterItems.isEmpty() || !reminderItems.isEmpty()) {
                            groupToShow = ((FragmentWelcomePositiveResultBinding) host.getBinding()).groupNxtBtn;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groupToShow, "binding.groupNxtBtn");
                            ViewExtensions.visible(groupToShow);
                        } else {
                            groupToHide = ((FragmentWelcomePositiveResultBinding) host.getBinding()).groupNxtBtn;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(groupToHide, "binding.groupNxtBtn");
                            ViewExtensions.gone(groupToHide);
                        }
                        // Without conditions, the next button shows exactly when at least one list
                        // has items.
                        if ((conditions == null || conditions.isEmpty()) && nowItems.isEmpty() && laterItems.isEmpty() && reminderItems.isEmpty()) {
                            // This arm runs only with no conditions and three empty lists; when
                            // conditions exist neither arm here runs, so the group keeps the
                            // visibility the conditions gave it.
                            Group nextGroup = ((FragmentWelcomePositiveResultBinding) host.getBinding()).groupNxtBtn;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nextGroup, "binding.groupNxtBtn");
                            ViewExtensions.gone(nextGroup);
                        } else if (conditions == null || conditions.isEmpty()) {
                            Group nextGroup = ((FragmentWelcomePositiveResultBinding) host.getBinding()).groupNxtBtn;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(nextGroup, "binding.groupNxtBtn");
                            ViewExtensions.visible(nextGroup);
                        }
                        // All three keys are always present, with empty lists for missing
                        // sections, and the map is passed to the fragment even when every list is
                        // empty.
                        HashMap<String, ArrayList<BottomSheetItem>> map = new HashMap<>();
                        map.put("now", nowItems);
                        map.put("later", laterItems);
                        map.put("reminders", reminderItems);
                        host.setBottomSheetItems(map);
                        break;
                    }
                case ERROR:
                    try {
                        // ERROR only closes and clears the progress dialog; the screen keeps its
                        // current texts and button state, and exceptions while dismissing are
                        // swallowed.
                        Dialog current = DialogHolder.dialog;
                        if (current != null) {
                            kotlin.jvm.internal.Intrinsics.checkNotNull(current);
                            if (current.isShowing()) {
                                Dialog toDismiss = DialogHolder.dialog;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(toDismiss);
                                toDismiss.dismiss();
                            }
                            DialogHolder.dialog = null;
                        }
                        break;
                    } catch (Exception e) {
                        break;
                    }
                default:
                    break;
            }
        }
    }

    public WelcomeResultObserver(WelcomePositiveResultFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The answers of the last stored test, which the outcome's conditions are checked against;
     * stored data that is missing or not parseable is read as empty, so no condition matches.
     */
    static Map storedLastTestAnswers() {
        try {
            // Only JsonParseException, the parent of Gson's syntax errors, is caught; other
            // exceptions from reading preferences or from getAllMapData reach the caller.
            TestData lastTestData = new Gson().fromJson(PreferenceStore.INSTANCE.getString("stored_last_test_data"), TestData.class);
            return lastTestData != null ? lastTestData.getAllMapData() : new HashMap();
        } catch (com.google.gson.JsonParseException e) {
            return new HashMap();
        }
    }
}
