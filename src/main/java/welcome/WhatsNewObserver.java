/*
 * Observer that turns each WhatsNewResponse into preference writes and, when asked to, a What's
 * New dialog. Unless the shared main view model has a session booking pending, it stores the build
 * number and the response's show flag in PreferenceStore. When the flag is true and the response
 * has a list, it replaces the dialog in AlertDialogManager's shared slot with a new one that lists
 * the items through a WhatsNewAdapter, with texts taken from an AlertDialogConfig whose listener
 * is WhatsNewDialogCallback, which sets the pending flag. A true flag also refreshes the
 * fragment's version info.
 */
package welcome;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.ItemAdapter;
import app.ui.list.WhatsNewAdapter;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.data.firebase.entity.ListItem;
import com.zalvavo.bellahealth.data.firebase.entity.WhatsNewResponse;
import com.zalvavo.bellahealth.presentation.main.MainActivityViewModel;
import com.zalvavo.bellahealth.presentation.welcome.WelcomeFragment;

import java.util.ArrayList;

import app.dialog.ButtonClickListener;
import app.dialog.AlertDialogConfig;
import app.dialog.AlertDialogManager;
import decoration.SpacingItemDecoration;
import app.maps.ViewExtensions;
import prefs.PreferenceStore;

public final class WhatsNewObserver implements Observer {
    public final WelcomeFragment fragment;
    /**
     * Build number written under NUMBER_BUILD_APP on every update that passes the pending check,
     * even when the fragment has no context.
     */
    public final long versionNumber;

    public WhatsNewObserver(WelcomeFragment welcomeFragment, long j) {
        this.fragment = welcomeFragment;
        this.versionNumber = j;
    }

    @Override
    public final void onChanged(Object t) {
        WhatsNewResponse whatsNewResponse = (WhatsNewResponse) t;
        MainActivityViewModel mainActivityViewModel = this.fragment.mainActivityViewModel;
        // Once WhatsNewDialogCallback has set this flag, every update is ignored, including both
        // preference writes.
        if (!mainActivityViewModel.sessionBookingPending) {
            PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
            preferenceStore.putLong("NUMBER_BUILD_APP", this.versionNumber);
            // Without a context the build number is saved but the show flag is not.
            if (this.fragment.getContext() != null) {
                Boolean isShow;
                boolean showWhatsNew;
                // A null response or a null isShow both count as false, so SHOW_WHATS_NEW always
                // receives a definite boolean.
                if (whatsNewResponse != null && (isShow = whatsNewResponse.isShow()) != null) {
                    showWhatsNew = isShow;
                } else {
                    showWhatsNew = false;
                }
                preferenceStore.putBoolean("SHOW_WHATS_NEW", showWhatsNew);
                // The dialog path needs isShow to be exactly TRUE; false, null or no response end
                // here, leaving the dialog slot and the version info untouched.
                if (whatsNewResponse != null && Boolean.TRUE.equals(whatsNewResponse.isShow())) {
                    String titleStr = whatsNewResponse.getTitle();
                    if (titleStr == null) {
                        // A missing title falls back to the localized what's new string.
                        titleStr = this.fragment.getString(R.string.whats_new);
                    }
                    String string = this.fragment.getResources().getString(R.string.ok);
                    // The config is read back below for the title, the button texts, the resource
                    // ids and the cancelable flag; its listener is WhatsNewDialogCallback.
                    AlertDialogConfig alertDialogConfig = new AlertDialogConfig(false, false, titleStr, "", string, "", "", -1, -1, -1, -1, -1, -1, new WhatsNewDialogCallback(this.fragment), null, null, null);
                    ArrayList<ListItem> list = whatsNewResponse.getList();
                    // A null list skips the dialog, but the version info below is still refreshed.
                    if (list != null) {
                        Context context = this.fragment.requireContext();
                        View focusView = null;
                        // Dismiss a dialog that is still open before showing a new one
                        try {
                            // The static slot holds one shared dialog. It is cleared even when
                            // that dialog is not showing, and a failing dismiss is ignored so the
                            // new dialog is still built.
                            Dialog previous = AlertDialogManager.dialog;
                            if (previous != null) {
                                if (previous.isShowing()) {
                                    AlertDialogManager.dialog.dismiss();
                                }
                                AlertDialogManager.dialog = null;
                            }
                        } catch (Exception ignored) {}
                        Dialog newDialog = new Dialog(context, R.style.AlertDialogTheme);
                        // The new dialog enters the shared slot before it is configured, and each
                        // later step rereads the slot and skips its work when the slot is null.
                        AlertDialogManager.dialog = newDialog;
                        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Dialog current = AlertDialogManager.dialog;
                        if (current != null) {
                            // The layout must hold tvDialogTitle, btnDialogPositive,
                            // btnDialogNegative and recyclerView. A missing view gives null and
                            // its steps are skipped, while a view of another type makes its cast
                            // throw ClassCastException.
                            current.setContentView(R.layout.custom_dialog_with_recyclerview_options_layout);
                        }
                        current = AlertDialogManager.dialog;
                        if (current != null) {
                            current.setCancelable(alertDialogConfig.cancelable);
                        }
                        current = AlertDialogManager.dialog;
                        TextView titleView;
                        if (current == null) {
                            titleView = null;
                        } else {
                            titleView = (AppCompatTextView) current.findViewById(R.id.tvDialogTitle);
                        }
                        current = AlertDialogManager.dialog;
                        Button positiveButton;
                        if (current == null) {
                            positiveButton = null;
                        } else {
                            positiveButton = (AppCompatButton) current.findViewById(R.id.btnDialogPositive);
                        }
                        current = AlertDialogManager.dialog;
                        Button negativeButton;
                        if (current == null) {
                            negativeButton = null;
                        } else {
                            negativeButton = (AppCompatButton) current.findViewById(R.id.btnDialogNegative);
                        }
                        current = AlertDialogManager.dialog;
                        RecyclerView recyclerView;
                        if (current == null) {
                            recyclerView = null;
                        } else {
                            recyclerView = (RecyclerView) current.findViewById(R.id.recyclerView);
                        }
                        // A fresh adapter is made for each dialog, so items from an earlier
                        // response are not kept; the list is handed to it after it is attached.
                        ItemAdapter<ListItem> adapter = new WhatsNewAdapter();
                        if (recyclerView != null) {
                            recyclerView.setAdapter(adapter);
                        }
                        if (recyclerView != null) {
                            recyclerView.addItemDecoration(new SpacingItemDecoration(context, R.dimen.dimen_20dp));
                        }
                        adapter.replaceItems(list);
                        if (positiveButton != null) {
                            // Both buttons receive the config that carries WhatsNewDialogCallback,
                            // told apart by the codes 6 and 7.
                            positiveButton.setOnClickListener(new ButtonClickListener(alertDialogConfig, 6));
                        }
                        if (negativeButton != null) {
                            negativeButton.setOnClickListener(new ButtonClickListener(alertDialogConfig, 7));
                        }
                        String negativeText = "";
                        String titleText;
                        // Texts are resolved the same way for the title and both buttons: a
                        // non-empty string wins, otherwise a resource id other than -1 is looked
                        // up, otherwise the text is empty. Example: a null string with id -1 gives
                        // empty text, so the view is set gone.
                        if (TextUtils.isEmpty(alertDialogConfig.title)) {
                            int titleRes = alertDialogConfig.titleRes;
                            if (titleRes == -1) {
                                titleText = "";
                            } else {
                                titleText = context.getString(titleRes);
                            }
                        } else {
                            titleText = alertDialogConfig.title;
                        }
                        // Empty text hides the view and any other text makes it visible again; the
                        // text is set in both cases.
                        if (TextUtils.isEmpty(titleText)) {
                            if (titleView != null) {
                                ViewExtensions.gone(titleView);
                            }
                        } else if (titleView != null) {
                            ViewExtensions.visible(titleView);
                        }
                        if (titleView != null) {
                            titleView.setText(titleText);
                        }
                        String positiveText;
                        if (TextUtils.isEmpty(alertDialogConfig.positiveTitle)) {
                            int positiveTitleRes = alertDialogConfig.positiveTitleRes;
                            if (positiveTitleRes == -1) {
                                positiveText = "";
                            } else {
                                positiveText = context.getString(positiveTitleRes);
                            }
                        } else {
                            positiveText = alertDialogConfig.positiveTitle;
                        }
                        if (TextUtils.isEmpty(positiveText)) {
                            if (positiveButton != null) {
                                ViewExtensions.gone(positiveButton);
                            }
                        } else if (positiveButton != null) {
                            ViewExtensions.visible(positiveButton);
                        }
                        if (positiveButton != null) {
                            positiveButton.setText(positiveText);
                        }
                        // negativeText starts empty, so unless a string or an id other than -1 is
                        // given, the negative button ends up gone.
                        if (TextUtils.isEmpty(alertDialogConfig.negativeTitle)) {
                            int negativeTitleRes = alertDialogConfig.negativeTitleRes;
                            if (negativeTitleRes != -1) {
                                negativeText = context.getString(negativeTitleRes);
                            }
                        } else {
                            negativeText = alertDialogConfig.negativeTitle;
                        }
                        if (TextUtils.isEmpty(negativeText)) {
                            if (negativeButton != null) {
                                ViewExtensions.gone(negativeButton);
                            }
                        } else if (negativeButton != null) {
                            ViewExtensions.visible(negativeButton);
                        }
                        if (negativeButton != null) {
                            negativeButton.setText(negativeText);
                        }
                        current = AlertDialogManager.dialog;
                        if (current != null) {
                            // Cancelling on an outside touch follows the same cancelable flag used
                            // for setCancelable above.
                            current.setCanceledOnTouchOutside(alertDialogConfig.cancelable);
                        }
                        current = AlertDialogManager.dialog;
                        if (current != null) {
                            // Focus is read before show(), and the accessibility label is set only
                            // if some view already has focus.
                            focusView = current.getCurrentFocus();
                        }
                        if (focusView != null) {
                            focusView.setContentDescription("What's New");
                        }
                        current = AlertDialogManager.dialog;
                        if (current != null) {
                            current.show();
                        }
                    }
                    // Runs whenever isShow is TRUE, with or without a list, but only while the
                    // fragment is still added.
                    if (this.fragment.isAdded()) {
                        this.fragment.updateAppVersionInfo();
                    }
                }
            }
        }
    }
}
