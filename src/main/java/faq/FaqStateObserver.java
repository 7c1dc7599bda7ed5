/*
 * Observes Resource updates for the FAQ screen and drives one progress dialog held in
 * DialogHolder. LOADING builds the dialog if needed and shows it. SUCCESS and ERROR dismiss it and
 * clear the holder, so the next LOADING starts over. SUCCESS also replaces the adapter's items
 * with the loaded list.
 */
package faq;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.faq.FaqsFragment;


import java.util.ArrayList;

import app.main.DialogHolder;

import resource.Resource;

public final class FaqStateObserver<T> implements Observer {
    public final FaqsFragment fragment;

    public FaqStateObserver(FaqsFragment faqsFragment) {
        this.fragment = faqsFragment;
    }

    @Override
    public final void onChanged(Object o) {
        // Null updates are ignored.
        if (o != null) {
            Resource resource = (Resource) o;
            FaqsFragment fragment2 = this.fragment;
            switch (resource.status) {
                case LOADING: {
                    // Show the shared progress dialog, creating it on first use.
                    Context context = fragment2.getContext();
                    // Without a context no dialog can be built, so LOADING then does nothing.
                    if (context == null) {
                        break;
                    }
                    // The dialog lives in a static holder; it is reused until success or error
                    // clears it, and rebuilt when it was built on another activity.
                    if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                        DialogHolder.dialog = new Dialog(context, R.style.AlertDialogTheme);
                        Dialog dialog3 = DialogHolder.dialog;
                        // It must be requested before setContentView.
                        dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        Dialog dialog4 = DialogHolder.dialog;
                        dialog4.setContentView(R.layout.dialog_progress_standard);
                        // Throws NullPointerException if the dialog has no window.
                        Window window = java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow());
                        window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
                        Dialog dialog6 = DialogHolder.dialog;
                        // Not cancelable, so it stays until a SUCCESS or ERROR update dismisses
                        // it.
                        dialog6.setCancelable(false);
                    }
                    Dialog dialog7 = DialogHolder.dialog;
                    // Showing only when it is not already shown lets repeated LOADING updates
                    // reuse it; an exception from show is printed and ignored.
                    if (!dialog7.isShowing()) {
                        try {
                            Dialog dialog8 = DialogHolder.dialog;
                            dialog8.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case SUCCESS: {
                    try {
                        Dialog dialog = DialogHolder.dialog;
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                Dialog dialog2 = DialogHolder.dialog;
                                dialog2.dismiss();
                            }
                            // The holder is cleared even if the dialog was not showing; exceptions
                            // from dismiss are swallowed.
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception unused) {
                    }
                    ArrayList arrayList = (ArrayList) resource.data;
                    // Null data leaves the adapter's current items in place.
                    if (arrayList == null) {
                        break;
                    }
                    fragment2.adapter.replaceItems(arrayList);
                    break;
                }
                // ERROR only hides the dialog, and the adapter keeps whatever it last showed.
                case ERROR:
                    try {
                        Dialog dialog9 = DialogHolder.dialog;
                        if (dialog9 != null) {
                            if (dialog9.isShowing()) {
                                Dialog dialog10 = DialogHolder.dialog;
                                dialog10.dismiss();
                            }
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception unused2) {
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
