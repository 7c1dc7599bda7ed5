/*
 * Handles the Resource this observer receives for the email verification result. It drives the
 * same shared progress dialog as the sibling observers and routes navigation on success. Success
 * first dismisses the dialog, resets stored user details when the email or brand differs from what
 * preferences hold, and calls checkFlag for the email. A TRUE result sends a login user to the
 * splash screen and a signup user to the general success screen; any other result opens terms of
 * use and privacy policy with the user's email, brand and login flag. Error dismisses the dialog
 * and sets the fragment's error state.
 */
package verifyemail;

import app.main.DialogHolder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.lifecycle.Observer;

import app.consent.IgnoreBooleanHandler;
import app.consent.NoOpCallback;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.generalsuccess.SuccessFlow;
import com.zalvavo.bellahealth.presentation.signup.OTPViewModel;
import com.zalvavo.bellahealth.presentation.signupverifyemail.VerifyEmailAddressFragment;

import prefs.PreferenceStore;
import resource.Resource;

public final class VerifyEmailResultObserver<T> implements Observer {
    public final VerifyEmailAddressFragment fragment;

    public VerifyEmailResultObserver(VerifyEmailAddressFragment verifyEmailAddressFragment) {
        this.fragment = verifyEmailAddressFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        // Null emissions do nothing; non-null values are cast to Resource.
        if (value != null) {
            Resource resource = (Resource) value;
            VerifyEmailAddressFragment verifyEmailAddressFragment = this.fragment;
            switch (resource.status) {
                case LOADING: {
                    Context context = verifyEmailAddressFragment.requireContext();
                    // The progress dialog lives in a static holder shared with the other
                    // observers, so it is built once and reused until a success or error clears
                    // it, and rebuilt when it was built on another activity.
                    if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                        Dialog dialog = new Dialog(context, R.style.AlertDialogTheme);
                        DialogHolder.dialog = dialog;
                        // The dialog shows only the progress layout.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        DialogHolder.dialog.setContentView(R.layout.dialog_progress_standard);
                        Window window = java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow());
                        Object lock = resources.ColorResources.LOCK;
                        int transparent = androidx.core.content.ContextCompat.getColor(context, android.R.color.transparent);
                        window.setBackgroundDrawable(new ColorDrawable(transparent));
                        // The dialog is non-cancelable, so only a success or error emission
                        // removes it.
                        DialogHolder.dialog.setCancelable(false);
                    }
                    // An already visible dialog is not shown again, and a failing show is printed,
                    // not thrown.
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
                    String emailId = null;
                    try {
                        Dialog dialog = DialogHolder.dialog;
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                DialogHolder.dialog.dismiss();
                            }
                            // If dismiss throws, this assignment is skipped and the holder keeps
                            // the old dialog.
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception ignored) {
                    }
                    PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
                    String storedEmail = preferenceStore.getString("USER_EMAIL_ID");
                    String storedBrandCode = preferenceStore.getString("USER_BRAND_CODE");
                    // A different user or brand than the stored one resets the saved details
                    if (!(storedEmail == null || storedEmail.length() == 0)
                            && verifyEmailAddressFragment.email.length() > 0
                            && !kotlin.jvm.internal.Intrinsics.areEqual(verifyEmailAddressFragment.email, storedEmail)
                            || !(storedBrandCode == null || storedBrandCode.length() == 0)
                            && verifyEmailAddressFragment.brandCode.length() > 0
                            && !kotlin.jvm.internal.Intrinsics.areEqual(verifyEmailAddressFragment.brandCode, storedBrandCode)) {
                        // Java precedence makes the condition (email check) || (brand check). Each
                        // check fires only when the stored and current values are both non-empty
                        // and differ. For example, stored email A with current email B triggers
                        // the reset, while an empty stored email never triggers the email check.
                        preferenceStore.saveUserDetails(verifyEmailAddressFragment.email, verifyEmailAddressFragment.brandCode, Boolean.TRUE, Boolean.FALSE);
                        // The reset also writes FALSE to is_demographic_filled through the login
                        // view model's repository, with a no-op callback.
                        verifyEmailAddressFragment.getLoginViewModel().firebaseRepository.writeValue("is_demographic_filled", Boolean.FALSE, NoOpCallback.instance);
                    }

                    OTPViewModel otpViewModel = verifyEmailAddressFragment.getOtpViewModel();
                    String email = verifyEmailAddressFragment.email;
                    // This runs on every success, before the result is inspected, with
                    // IgnoreBooleanHandler as the callback.
                    otpViewModel.firebaseRepository.checkFlag(email, IgnoreBooleanHandler.instance);
                    // areEqual with TRUE is false for both FALSE and null data, so a missing
                    // result takes the terms route below.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(resource.data, Boolean.TRUE)) {
                        // Login users skip the success screen and go to the splash fragment.
                        if (verifyEmailAddressFragment.isFromLogin) {
                            verifyEmailAddressFragment.navigateSafely(R.id.splash_fragment);
                            break;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("USER_BRAND_CODE", verifyEmailAddressFragment.brandCode);
                        Bundle arguments = verifyEmailAddressFragment.getArguments();
                        if (arguments != null) {
                            emailId = arguments.getString("USER_EMAIL_ID", "");
                        }
                        bundle.putString("USER_EMAIL_ID", emailId);
                        Bundle bundle3 = new Bundle();
                        // The success screen receives the flow as the enum constant's name, the
                        // string SIGNUP.
                        bundle3.putString("success_flow_enum", SuccessFlow.SIGNUP.name());
                        verifyEmailAddressFragment.navigateSafelyWithArgs(R.id.FragmentGeneralSuccess, bundle3);
                        break;
                    }
                    // When the result is not TRUE, the user continues to terms of use and privacy
                    // policy, carrying the login flag, email and brand.
                    Bundle bundle4 = new Bundle();
                    bundle4.putBoolean("IS_FROM_LOGIN", verifyEmailAddressFragment.isFromLogin);
                    bundle4.putString("USER_EMAIL_ID", verifyEmailAddressFragment.email);
                    bundle4.putString("USER_BRAND_CODE", verifyEmailAddressFragment.brandCode);
                    verifyEmailAddressFragment.navigateSafelyWithArgs(R.id.action_verify_email_address_to_term_of_use_and_privacy_policy_fragment, bundle4);
                    break;
                }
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
                    // No message text is set here; only the fragment's error state is switched on.
                    verifyEmailAddressFragment.setErrorState(true);
                    break;
                default:
                    break;
            }
        }
    }
}
