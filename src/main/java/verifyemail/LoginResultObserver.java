/*
 * Handles each Resource from the login step of the verify-email fragment. Loading shows the
 * shared, non-cancelable progress dialog from DialogHolder, and success and error both dismiss and
 * clear it before doing their own work. Success hands off to the fragment's LoginViewModel, either
 * fetching the signed-in user or posting FALSE as the login result. Error shows a message, sets
 * the fragment's error state and starts its exit coroutine, first recording a lock time when the
 * account is locked.
 */
package verifyemail;

import app.main.DialogHolder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.lifecycle.Observer;

import app.binding.VerifyEmailBinding;

import app.network.ApiExceptions;

import app.consent.ConsentStatusHandler;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.signup.LoginViewModel;
import com.zalvavo.bellahealth.presentation.signupverifyemail.VerifyEmailAddressFragment;

import dates.DateFormatter;

import java.util.Calendar;
import java.util.Date;

import prefs.PreferenceStore;
import resource.Resource;

public final class LoginResultObserver<T> implements Observer {
    public final VerifyEmailAddressFragment fragment;

    public LoginResultObserver(VerifyEmailAddressFragment verifyEmailAddressFragment) {
        this.fragment = verifyEmailAddressFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        if (value != null) {
            Resource resource = (Resource) value;
            VerifyEmailAddressFragment verifyEmailAddressFragment = this.fragment;
            switch (resource.status) {
                case LOADING: {
                    Context context = verifyEmailAddressFragment.requireContext();
                    // The held dialog is reused unless isBuiltOn rejects it for this context; in
                    // that case a new transparent, untitled progress dialog replaces it.
                    if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                        Dialog dialog = new Dialog(context, R.style.AlertDialogTheme);
                        DialogHolder.dialog = dialog;
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        DialogHolder.dialog.setContentView(R.layout.dialog_progress_standard);
                        Window window = java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow());
                        Object lock = resources.ColorResources.LOCK;
                        int transparent = androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent);
                        window.setBackgroundDrawable(new ColorDrawable(transparent));
                        DialogHolder.dialog.setCancelable(false);
                    }
                    // Skipped when the dialog is already visible, so repeated loading emissions
                    // are harmless; a failing show is printed, not thrown.
                    if (!DialogHolder.dialog.isShowing()) {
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
                            // Nulling the holder forces the next loading emission to build a new
                            // dialog; a throw from dismiss skips this and leaves the old dialog
                            // held.
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception ignored) {
                    }
                    LoginViewModel loginViewModel = verifyEmailAddressFragment.getLoginViewModel();
                    // postLoading is called on the login result before either outcome below is
                    // posted.
                    app.maps.Intrinsics.postLoading(loginViewModel.mutableLoginResult);
                    // Firebase reports no current user when none is signed in. With a user,
                    // getUser is given a ConsentStatusHandler built on the view model; without
                    // one, the login result is posted as FALSE at once.
                    if (loginViewModel.firebaseAuth.getCurrentUser() != null) {
                        loginViewModel.firebaseRepository.getUser(new ConsentStatusHandler(loginViewModel));
                        break;
                    }
                    app.maps.Intrinsics.postSuccess(loginViewModel.mutableLoginResult, Boolean.FALSE);
                    break;
                }
                case ERROR: {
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
                    // Only a locked account stores a lock expiry and gets its own message; every
                    // other error gets the generic send-code message.
                    if (resource.error instanceof ApiExceptions.AccountLockedException) {
                        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
                        DateFormatter dateFormatter = DateFormatter.INSTANCE;
                        Calendar instance = Calendar.getInstance();
                        System.out.println(kotlin.jvm.internal.Intrinsics.stringPlus("Current Date and TIme : ", instance.getTime()));
                        // The account stays locked for 15 minutes from now
                        long lockedUntil = instance.getTimeInMillis() + 900000;
                        // Worked number: 900000 ms is 15 × 60 × 1000, so a current time of
                        // 1,000,000 ms stores 1,900,000 ms.
                        Date date = new Date(lockedUntil);
                        System.out.println(kotlin.jvm.internal.Intrinsics.stringPlus("After adding 10 mins : ", date));
                        // The value is saved in epoch milliseconds under the key
                        // account_locked_time.
                        preferenceStore.putLong("account_locked_time", date.getTime());
                        ((VerifyEmailBinding) verifyEmailAddressFragment.getBinding()).tvErrorCode.setText(verifyEmailAddressFragment.getString(R.string.lbl_account_is_locked));
                        // This runs in the fragment's lifecycle scope, so it is cancelled when
                        // that lifecycle is destroyed; in this branch two coroutines start, this
                        // one and the exit one below.
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(verifyEmailAddressFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ValidCodeSuccessCoroutineKt.handleOTPRequestSuccess(verifyEmailAddressFragment, continuation));
                    } else {
                        ((VerifyEmailBinding) verifyEmailAddressFragment.getBinding()).tvErrorCode.setText(verifyEmailAddressFragment.getString(R.string.send_otp_code_error));
                    }
                    // Both error kinds reach here, so the error state and exit coroutine follow
                    // only after the message text is in place.
                    verifyEmailAddressFragment.setErrorState(true);
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(verifyEmailAddressFragment), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ValidCodeErrorCoroutineKt.handleValidCodeExit(verifyEmailAddressFragment, continuation));
                    break;
                }
                default:
                    break;
            }
        }
    }
}
