/*
 * Observer that drives a shared, non-cancelable progress dialog from the status of each emitted
 * Resource. LOADING builds the dialog in DialogHolder when needed and shows it. SUCCESS dismisses
 * and clears it, then calls finishTestFlow on the fragment, while ERROR does the same cleanup
 * without finishing the flow. Because the dialog lives in a static field, every user of
 * DialogHolder shares this one instance.
 */
package app.healthresult;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.healthassessment.HealthResultFragmentV2;

import androidx.core.content.ContextCompat;


import app.main.DialogHolder;

import resource.Resource;
import resource.ResourceStatus;

public final class LoadingStateObserver<T> implements Observer {
    public final HealthResultFragmentV2 fragment;

    public LoadingStateObserver(HealthResultFragmentV2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        if (t != null) {
            ResourceStatus status = ((Resource) t).status;
            switch (status) {
                case LOADING: {
                    Context context = this.fragment.requireContext();
                    // The dialog is static and shared across screens, so it is built once and
                    // reused until it is cleared, and rebuilt when it was built on another
                    // activity.
                    if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                        Dialog progressDialog = new Dialog(context, R.style.AlertDialogTheme);
                        DialogHolder.dialog = progressDialog;
                        // It has to be requested before setContentView.
                        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        DialogHolder.dialog.setContentView(R.layout.dialog_progress_standard);
                        // Fails fast with NullPointerException if the dialog has no window, before
                        // the background is set.
                        Window window = java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow());
                        int transparent = ContextCompat.getColor(context, android.R.color.transparent);
                        // With a transparent window background, only what the progress layout
                        // itself draws is visible.
                        window.setBackgroundDrawable(new ColorDrawable(transparent));
                        // Not cancelable, so back presses and outside taps cannot close it; only a
                        // SUCCESS or ERROR emission dismisses it.
                        DialogHolder.dialog.setCancelable(false);
                    }

                    Dialog dialog = DialogHolder.dialog;
                    // Repeated LOADING emissions reuse a dialog that is already showing instead of
                    // showing it again.
                    if (!dialog.isShowing()) {
                        try {
                            DialogHolder.dialog.show();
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
                                DialogHolder.dialog.dismiss();
                            }

                            // Cleared so that the next LOADING builds a fresh dialog on the
                            // current context.
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception e) {
                        // a failed dismiss does not stop the flow
                    }

                    // Runs even if dismissing threw, because that exception is swallowed above.
                    fragment.finishTestFlow();
                    break;
                }
                // Cleans up the dialog like SUCCESS but leaves the test flow unfinished.
                case ERROR:
                    try {
                        Dialog dialog = DialogHolder.dialog;
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                DialogHolder.dialog.dismiss();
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

}
