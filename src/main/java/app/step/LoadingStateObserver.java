/*
 * Reacts to loading states of a network Resource by driving one shared progress dialog held in
 * DialogHolder. LOADING builds the dialog if needed and shows it. ERROR dismisses and clears it.
 * SUCCESS also clears it and then routes to the general success screen according to the view
 * model's scope. Other statuses and null emissions are ignored.
 */
package app.step;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.bella.bellahealth.R;
import com.zalvavo.bellahealth.presentation.generalsuccess.SuccessFlow;
import com.zalvavo.bellahealth.presentation.stepsystem.StepFragment;

import app.main.DialogHolder;
import resource.Resource;
import resource.ResourceStatus;
import app.timer.FeatureFlags;

public final class LoadingStateObserver<T> implements androidx.lifecycle.Observer {
    public final StepFragment this$0;

    public LoadingStateObserver(StepFragment stepFragment) {
        this.this$0 = stepFragment;
    }

    @Override
    public final void onChanged(Object t) {
        if (t != null) {
            Resource userVaccineResponse2 = (Resource) t;
            ResourceStatus status = userVaccineResponse2.status;
            if (status == ResourceStatus.LOADING) {
                Context m1 = this.this$0.requireContext();
                // The dialog is held statically and built only once per activity, so repeated
                // loading states reuse it.
                if (!DialogHolder.isBuiltOn(DialogHolder.dialog, m1)) {
                    Dialog dialog = new Dialog(m1, R.style.AlertDialogTheme);
                    DialogHolder.dialog = dialog;
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    DialogHolder.dialog.setContentView(R.layout.dialog_progress_standard);
                    // Throws NullPointerException if the dialog has no window.
                    Window window = java.util.Objects.requireNonNull(DialogHolder.dialog.getWindow());
                    int transparent = androidx.core.content.ContextCompat.getColor(m1, android.R.color.transparent);
                    window.setBackgroundDrawable(new ColorDrawable(transparent));
                    // The user cannot dismiss the progress dialog; only the status transitions
                    // close it.
                    DialogHolder.dialog.setCancelable(false);
                    // Once the screen is destroyed the dialog is dropped so it does not outlive its context.
                    this.this$0.getLifecycle().addObserver(new androidx.lifecycle.LifecycleEventObserver() {
                        @Override
                        public void onStateChanged(androidx.lifecycle.LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
                            if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                                // Unregisters itself so it runs at most once.
                                source.getLifecycle().removeObserver(this);
                                // The identity check keeps a newer dialog, built after this one,
                                // from being dismissed or cleared here.
                                if (DialogHolder.dialog == dialog) {
                                    try {
                                        if (dialog.isShowing()) {
                                            dialog.dismiss();
                                        }
                                    } catch (Exception unused) {
                                    }
                                    // The static field is cleared even if dismiss throws.
                                    DialogHolder.dialog = null;
                                }
                            }
                        }
                    });
                }
                Dialog loadingDialog = DialogHolder.dialog;
                // Showing is skipped when the dialog is already visible, so repeated LOADING
                // emissions do not stack; failures to show are only printed.
                if (!loadingDialog.isShowing()) {
                    try {
                        DialogHolder.dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (status != ResourceStatus.SUCCESS) {
                if (status == ResourceStatus.ERROR) {
                    try {
                        Dialog loadingDialog = DialogHolder.dialog;
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                DialogHolder.dialog.dismiss();
                            }
                            // Clearing the field makes the next LOADING build a new dialog.
                            DialogHolder.dialog = null;
                        }
                    } catch (Exception unused) {
                    }
                }
            } else {
                try {
                    Dialog loadingDialog = DialogHolder.dialog;
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            DialogHolder.dialog.dismiss();
                        }
                        DialogHolder.dialog = null;
                    }
                } catch (Exception unused2) {
                }
                StepFragment stepFragment2 = this.this$0;
                String str = stepFragment2.getStepViewModel().getScope();
                // Each hash comparison only preselects a branch; the equals call decides, and a
                // scope matching none of the three strings navigates nowhere.
                int hashCode = str.hashCode();
                boolean isVaccineFlow = false;
                if (hashCode != -1684315298) {
                    if (hashCode != 311498094) {
                        if (hashCode == 1802702552 && str.equals("upload_vaccine_card")) {
                            isVaccineFlow = true;
                        }
                    } else if (str.equals("demographics")) {
                        // Demographics success marks the flag in Firebase with a callback that
                        // ignores completion, then opens the success screen in DEMOGRAPHIC mode.
                        stepFragment2.getStepViewModel().getFirebaseRepository().writeValue("is_demographic_filled", Boolean.TRUE, NoOpCallback.INSTANCE);
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("success_flow_enum", SuccessFlow.DEMOGRAPHIC.name());
                        stepFragment2.navigateSafelyWithArgs(R.id.FragmentGeneralSuccess, bundle2);
                    }
                } else if (str.equals("vaccines")) {
                    isVaccineFlow = true;
                }
                // The vaccines and upload_vaccine_card scopes share this path.
                if (isVaccineFlow) {
                    FeatureFlags featureFlags = FeatureFlags.INSTANCE;
                    // A pending demographics entry in FeatureFlags takes priority and shows the
                    // DEMOGRAPHIC success screen. The entry is removed afterwards, so the next
                    // vaccine success shows the VACCINE screen.
                    if (FeatureFlags.stepResponses.containsKey("demographics")) {
                        stepFragment2.getStepViewModel().getFirebaseRepository().writeValue("is_demographic_filled", Boolean.TRUE, NoOpCallback.INSTANCE);
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("success_flow_enum", SuccessFlow.DEMOGRAPHIC.name());
                        stepFragment2.navigateSafelyWithArgs(R.id.FragmentGeneralSuccess, bundle3);
                        FeatureFlags.stepResponses.remove("demographics");
                        return;
                    } else {
                        Bundle bundle4 = new Bundle();
                        bundle4.putString("success_flow_enum", SuccessFlow.VACCINE.name());
                        stepFragment2.navigateSafelyWithArgs(R.id.FragmentGeneralSuccess, bundle4);
                    }
                }
            }
        }
    }
}
