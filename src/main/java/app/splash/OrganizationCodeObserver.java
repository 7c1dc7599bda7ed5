/*
 * Handles the result of the organization (brand) code lookup on the splash screen. LOADING shows
 * the progress dialog shared through DialogHolder, while SUCCESS and ERROR dismiss it and clear
 * the holder. On success, the response is stored in AppController and its vaccine providers are
 * saved as JSON. The brand code is then resolved and saved, the demographic flag is reset when the
 * brand changes, and navigation moves on with the code as an argument. An error only closes the
 * dialog.
 */
package app.splash;

import app.main.DialogHolder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.bella.bellahealth.R;
import com.google.gson.Gson;
import com.zalvavo.bellahealth.data.cloudfunction.entity.GetOrganizationCodeResp;
import com.zalvavo.bellahealth.presentation.appcontroller.AppController;
import com.zalvavo.bellahealth.presentation.splash.SplashFragment;

import java.util.Collection;

import kotlin.Unit;


import resource.Resource;
import resource.ResourceStatus;

import prefs.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Values arrive untyped and are cast to Resource, and a null value is ignored.
 */
public final class OrganizationCodeObserver<T> implements Observer {
    public final SplashFragment fragment;

    public OrganizationCodeObserver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        if (t != null) {
            Resource state = (Resource) t;
            ResourceStatus status = state.status;
            switch (status) {
                case LOADING: {
                    Context context = fragment.requireContext();
                    // The shared progress dialog is built only when none exists for this context,
                    // so observers reuse one instance.
                    if (!DialogHolder.isBuiltOn(DialogHolder.dialog, context)) {
                        Dialog dialog = new Dialog(context, R.style.AlertDialogTheme);
                        DialogHolder.dialog = dialog;
                        Intrinsics.checkNotNull(dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog = DialogHolder.dialog;
                        Intrinsics.checkNotNull(dialog);
                        dialog.setContentView(R.layout.dialog_progress_standard);
                        java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
                        dialog = DialogHolder.dialog;
                        Intrinsics.checkNotNull(dialog);
                        dialog.setCancelable(false);
                    }

                    Dialog dialog = DialogHolder.dialog;
                    Intrinsics.checkNotNull(dialog);
                    // Repeated LOADING emissions leave an already showing dialog alone, and a
                    // failing show() is only printed.
                    if (!dialog.isShowing()) {
                        try {
                            dialog = DialogHolder.dialog;
                            Intrinsics.checkNotNull(dialog);
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case SUCCESS: {
                    String code = null;
                    try {
                        Dialog dialog = DialogHolder.dialog;
                        if (dialog != null) {
                            Intrinsics.checkNotNull(dialog);
                            if (dialog.isShowing()) {
                                Dialog shown = DialogHolder.dialog;
                                Intrinsics.checkNotNull(shown);
                                shown.dismiss();
                            }
                            // Cleared so the next LOADING builds a fresh dialog; dismissal errors
                            // are swallowed.
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception ignored) {
                    }
                    // The response is stored even when it is null.
                    AppController.setOrganizationCodeResp((GetOrganizationCodeResp) state.data);
                    GetOrganizationCodeResp response = (GetOrganizationCodeResp) state.data;
                    if (response != null) {
                        Collection list = response.getVaccine_providers();
                        // Providers are saved only when the list is non-empty, so an empty or
                        // missing list leaves any earlier stored value in place.
                        if (list != null && !list.isEmpty()) {
                            String useObj = (new Gson()).toJson(list).toString();
                            PreferenceStore.SharedPrefs.putString("stored_vaccineprovider", useObj);
                        }
                    }

                    // Brand code from the arguments, replaced by the code of the response when present
                    Bundle arguments = fragment.getArguments();
                    String orgCode;
                    if (arguments == null || !arguments.containsKey("OrganizationCode")
                            || (orgCode = arguments.getString("OrganizationCode")) == null) {
                        orgCode = "";
                    }
                    GetOrganizationCodeResp codeResponse = (GetOrganizationCodeResp) state.data;
                    if (codeResponse != null) {
                        code = codeResponse.getCode();
                    }
                    // Example: argument "ABC" and response code "XYZ" give "XYZ"; a response with
                    // a null code keeps "ABC"; no argument and no code give the empty string.
                    if (code != null) {
                        orgCode = code;
                    }

                    String preBrandCode = PreferenceStore.SharedPrefs.getString("USER_BRAND_CODE");

                    boolean isEmptyPreBrandCode = preBrandCode == null || preBrandCode.length() == 0;

                    // The demographic flag is reset only on a real brand change: a stored "A" and
                    // a new "B" write false, while an empty stored code or an empty new code
                    // writes nothing.
                    if (!isEmptyPreBrandCode && orgCode.length() > 0 && !Intrinsics.areEqual(orgCode, preBrandCode)) {
                        // The outcome of the write is ignored.
                        fragment.getViewModel().firebaseRepository.writeValue("is_demographic_filled", Boolean.FALSE, task -> Unit.INSTANCE);
                    }

                    // The resolved code is saved even when it is empty.
                    PreferenceStore.SharedPrefs.save("", orgCode, Boolean.TRUE, Boolean.FALSE);
                    Bundle args = new Bundle();
                    args.putString("USER_BRAND_CODE", orgCode);
                    int destinationId;

                    // The first comparison is between two equal literals, so this branch is taken
                    // and navigation goes to the signup screen.
                    if (Intrinsics.areEqual("quidel", "quidel") || Intrinsics.areEqual("quidel", "qVue")
                            || Intrinsics.areEqual("quidel", "qVueInternal")) {
                        destinationId = R.id.signup_fragment;
                    } else {
                        args.putBoolean("IS_FROM_LOGIN", false);
                        destinationId = R.id.term_of_use_and_privacy_policy_fragment;
                    }

                    // The resolved code travels to the next screen under USER_BRAND_CODE.
                    fragment.navigateSafelyWithArgs(destinationId, args);


                    break;
                }
                // Errors only close the progress dialog; no message is shown and navigation stays
                // put.
                case ERROR:
                    try {
                        Dialog dialog = DialogHolder.dialog;
                        if (dialog != null) {
                            Intrinsics.checkNotNull(dialog);
                            if (dialog.isShowing()) {
                                Dialog shown = DialogHolder.dialog;
                                Intrinsics.checkNotNull(shown);
                                shown.dismiss();
                            }
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception ignored) {
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
