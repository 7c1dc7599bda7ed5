/*
 * Reacts to each Resource emitted to a VerifyEmailAddressFragment by driving a blocking progress
 * dialog kept in the static DialogHolder. A loading status builds the dialog when needed and shows
 * it. Success marks the fragment's code as sent and tears the dialog down, while error only tears
 * it down. The holder is shared, so whichever observer last reached loading owns the dialog that
 * the next success or error dismisses.
 */
package verifyemail;

import app.main.DialogHolder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.signupverifyemail.VerifyEmailAddressFragment;

import resource.Resource;

public final class LoadingDialogObserver<T> implements Observer {
    public final VerifyEmailAddressFragment fragment;

    public LoadingDialogObserver(VerifyEmailAddressFragment verifyEmailAddressFragment) {
        this.fragment = verifyEmailAddressFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Null emissions are ignored; any other value must be a Resource, or the cast throws.
        if (value != null) {
            Resource resource = (Resource) value;
            VerifyEmailAddressFragment verifyEmailAddressFragment = this.fragment;
            switch (resource.status) {
                case LOADING: {
                    Context context = verifyEmailAddressFragment.requireContext();
                    // A new dialog is built only when isBuiltOn rejects the held one for this
                    // context; otherwise the existing one is reused.
                    if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                        Dialog dialog = new Dialog(context, R.style.AlertDialogTheme);
                        DialogHolder.dialog = dialog;
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        DialogHolder.dialog.setContentView(R.layout.dialog_progress_standard);
                        Window window = java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow());
                        Object lock = resources.ColorResources.LOCK;
                        int transparent = androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent);
                        window.setBackgroundDrawable(new ColorDrawable(transparent));
                        // It is not cancelable, so back presses and outside touches cannot close
                        // it; only a later success or error does.
                        DialogHolder.dialog.setCancelable(false);
                    }
                    // An already visible dialog is not shown again, and a failing show is only
                    // printed.
                    if (!DialogHolder.dialog.isShowing()) {
                        try {
                            DialogHolder.dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return;
                }
                case SUCCESS:
                    // Success records that the code was sent; this is the only fragment state this
                    // observer changes.
                    verifyEmailAddressFragment.otpSent = true;
                    try {
                        Dialog dialog = DialogHolder.dialog;
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                DialogHolder.dialog.dismiss();
                            }
                            // Clearing the holder makes the next loading emission build a fresh
                            // dialog; if dismiss throws, this is skipped and the old dialog stays
                            // held.
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception ignored) {
                    }
                    return;
                case ERROR:
                    try {
                        Dialog dialog = DialogHolder.dialog;
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                DialogHolder.dialog.dismiss();
                            }
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception ignored) {
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
