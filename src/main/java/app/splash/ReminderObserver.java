/*
 * Shows the weekly reminder on the splash screen, or skips straight to navigation. When the
 * ReminderResponse asks to be shown and the fragment has an activity, any dialog held in
 * AlertDialogManager is dismissed and replaced by a new list dialog. That dialog holds a
 * RecyclerView of reminder items, the response's title and an OK button whose
 * ProceedDialogListener closes it and navigates on. Otherwise it navigates at once with the two
 * flags captured at construction. Each dialog text follows one rule: text first, then a resource
 * id, where -1 means none.
 */
package app.splash;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ItemAdapter;
import app.ui.list.ReminderAdapter;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.ReminderListItem;
import com.zalvavo.bellahealth.data.firebase.entity.ReminderResponse;
import com.zalvavo.bellahealth.presentation.splash.SplashFragment;

import app.dialog.ButtonClickListener;
import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;

import java.util.ArrayList;

import decoration.SpacingItemDecoration;

import kotlin.jvm.internal.Intrinsics;
import app.maps.ViewExtensions;

/**
 * Values arrive untyped and are cast to ReminderResponse, and a null value does nothing.
 */
public final class ReminderObserver<T> implements Observer {
    public final SplashFragment fragment;
    /**
     * The routing flags are captured when the observer is attached and reused on both the direct
     * path and the dialog path.
     */
    public final boolean nonParticipant;
    public final boolean resultPositive;

    public ReminderObserver(SplashFragment fragment, boolean nonParticipant, boolean resultPositive) {
        this.fragment = fragment;
        this.nonParticipant = nonParticipant;
        this.resultPositive = resultPositive;
    }

    @Override
    public final void onChanged(Object t) {
        if (t != null) {
            ReminderResponse state = (ReminderResponse) t;
            // Only an exact Boolean.TRUE shows the dialog; false or null navigates on.
            if (Intrinsics.areEqual(state.isShow(), Boolean.TRUE)) {
                // Without an activity nothing happens at all, neither a dialog nor navigation.
                if (fragment.getActivity() != null) {
                    String title = state.getTitle();
                    // A missing title becomes empty, which later hides the title view.
                    String title1 = title == null ? "" : title;
                    String btnPositive = fragment.getResources().getString(R.string.ok);
                    Intrinsics.checkNotNullExpressionValue(btnPositive, "resources.getString(R.string.ok)");
                    ProceedDialogListener listener = new ProceedDialogListener(fragment, nonParticipant, resultPositive);
                    // The config carries the title and the OK label, while the negative text is
                    // empty with resource -1, so the negative button ends up hidden.
                    AlertDialogConfig config = new AlertDialogConfig(false, false, title1, "", btnPositive, "", "", -1, -1, -1, -1, -1, -1, listener, null, null, null);

                    final ArrayList<ReminderListItem> items = state.getList();
                    // Shows the reminder list dialog
                    Context context = fragment.requireContext();
                    AppCompatTextView tvDialogTitle = null;
                    AppCompatButton btnDialogPositive = null;
                    AppCompatButton btnDialogNegative = null;
                    RecyclerView recyclerView = null;

                    // AlertDialogManager.dialog holds one dialog at a time, so any earlier one is
                    // dismissed and dropped before this one replaces it, and dismissal errors are
                    // ignored.
                    try {
                        Dialog current = AlertDialogManager.dialog;
                        if (current != null) {
                            if (current.isShowing()) {
                                Dialog shown = AlertDialogManager.dialog;
                                Intrinsics.checkNotNull(shown);
                                shown.dismiss();
                            }
                            AlertDialogManager.dialog = null;
                        }
                    } catch (Exception ignored) {
                    }
                    AlertDialogManager.dialog = new Dialog(context, R.style.AlertDialogTheme);
                    AlertDialogManager.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Each step is guarded by a null check on the shared field, and views missing
                    // from the layout come back null and are skipped below.
                    if (AlertDialogManager.dialog != null) {
                        AlertDialogManager.dialog.setContentView(R.layout.custom_dialog_with_recyclerview_options_layout);
                    }
                    if (AlertDialogManager.dialog != null) {
                        AlertDialogManager.dialog.setCancelable(config.getCancelable());
                    }
                    if (AlertDialogManager.dialog != null) {
                        tvDialogTitle = AlertDialogManager.dialog.findViewById(R.id.tvDialogTitle);
                    }
                    if (AlertDialogManager.dialog != null) {
                        btnDialogPositive = AlertDialogManager.dialog.findViewById(R.id.btnDialogPositive);
                    }
                    if (AlertDialogManager.dialog != null) {
                        btnDialogNegative = AlertDialogManager.dialog.findViewById(R.id.btnDialogNegative);
                    }
                    if (AlertDialogManager.dialog != null) {
                        recyclerView = AlertDialogManager.dialog.findViewById(R.id.recyclerView);
                    }

                    // The adapter is attached with spacing from dimen_20dp, and then the
                    // response's items are handed to it.
                    ItemAdapter<ReminderListItem> itemAdapter = new ReminderAdapter();
                    if (recyclerView != null) {
                        recyclerView.setAdapter(itemAdapter);
                    }
                    if (recyclerView != null) {
                        recyclerView.addItemDecoration(new SpacingItemDecoration(context, R.dimen.dimen_20dp));
                    }

                    itemAdapter.replaceItems(items);

                    if (btnDialogPositive != null) {
                        // Both buttons get a ButtonClickListener over the same config, told apart
                        // by the codes 2 and 3.
                        btnDialogPositive.setOnClickListener(new ButtonClickListener(config, 2));
                    }
                    if (btnDialogNegative != null) {
                        btnDialogNegative.setOnClickListener(new ButtonClickListener(config, 3));
                    }

                    // Title text wins over titleRes, and with no text and titleRes -1 the title is
                    // empty; for example, a null response title gives "" and then -1, so title2 is
                    // "" and the view is hidden.
                    String title2;
                    if (TextUtils.isEmpty(config.getTitle())) {
                        int titleRes = config.getTitleRes();
                        if (titleRes == -1) {
                            title2 = "";
                        } else {
                            title2 = context.getString(titleRes);
                            Intrinsics.checkNotNullExpressionValue(
                                    title2
                                    , "context.getString(\n     \u2026ns.titleRes\n            )");
                        }

                    } else {
                        title2 = config.getTitle();
                    }

                    if (tvDialogTitle != null) {
                        if (TextUtils.isEmpty(title2)) {
                            ViewExtensions.hide(tvDialogTitle);
                        } else {
                            ViewExtensions.show(tvDialogTitle);
                        }
                        tvDialogTitle.setText(title2);
                    }

                    // The same rule applies to the positive label, and the OK string is non-empty,
                    // so the positive button is shown with it.
                    String str;
                    if (TextUtils.isEmpty(config.getPositiveText())) {
                        int positiveTitleRes = config.getPositiveRes();
                        if (positiveTitleRes == -1) {
                            str = "";
                        } else {
                            str = context.getString(positiveTitleRes);
                            Intrinsics.checkNotNullExpressionValue(str, "context.getString(\n     \u2026iveTitleRes\n            )");
                        }

                    } else {
                        str = config.getPositiveText();
                    }
                    if (btnDialogPositive != null) {
                        if (TextUtils.isEmpty(str)) {
                            ViewExtensions.hide(btnDialogPositive);
                        } else {
                            ViewExtensions.show(btnDialogPositive);
                        }
                        btnDialogPositive.setText(str);
                    }

                    // The same rule applies to the negative label, and empty text with resource -1
                    // gives "", so the negative button is hidden.
                    String str2;
                    if (TextUtils.isEmpty(config.getNegativeText())) {
                        int negativeTitleRes = config.getNegativeRes();
                        if (negativeTitleRes == -1) {
                            str2 = "";
                        } else {
                            str2 = context.getString(negativeTitleRes);
                            Intrinsics.checkNotNullExpressionValue(str2, "context.getString(\n     \u2026iveTitleRes\n            )");
                        }

                    } else {
                        str2 = config.getNegativeText();
                    }
                    if (btnDialogNegative != null) {
                        if (TextUtils.isEmpty(str2)) {
                            ViewExtensions.hide(btnDialogNegative);
                        } else {
                            ViewExtensions.show(btnDialogNegative);
                        }
                        btnDialogNegative.setText(str2);
                    }
                    if (AlertDialogManager.dialog != null) {
                        AlertDialogManager.dialog.setCanceledOnTouchOutside(config.getCancelable());
                    }

                    // The content description is set only if some view already holds focus before
                    // show().
                    View dialogDecor = AlertDialogManager.dialog != null ? AlertDialogManager.dialog.getCurrentFocus() : null;
                    if (dialogDecor != null) {
                        dialogDecor.setContentDescription("Your reminder");
                    }

                    if (AlertDialogManager.dialog != null) {
                        AlertDialogManager.dialog.show();
                    }

                }
            } else {
                // Reminder not requested: navigate on with the captured flags.
                fragment.navigateNext(nonParticipant, resultPositive);
            }
        }
    }
}
